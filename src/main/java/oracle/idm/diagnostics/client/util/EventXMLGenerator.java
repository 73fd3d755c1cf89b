/*
 * Pairs a thread id with the element stack EventTreeBuilder keeps for that thread: entry 0 is the
 * thread element and later entries are events not yet closed. The list is held by reference, so
 * the builder's pushes and pops change it in place.
 */
package oracle.idm.diagnostics.client.util;

import java.util.List;

import org.w3c.dom.Element;

/**
 * <B>Intent: </B>POJO for event tree strcuture
 */
public class EventXMLGenerator
{
  private long threadId;
  private List<Element> xmlElementList;

  public EventXMLGenerator(long threadId, List<Element> xmlElementList)
  {
    this.threadId = threadId;
    this.xmlElementList = xmlElementList;
  }

  public long getThreadId()
  {
    return threadId;
  }

  public void setThreadId(long threadId)
  {
    this.threadId = threadId;
  }

  public List<Element> getXmlElementList()
  {
    return xmlElementList;
  }

  public void setXmlElementList(List<Element> xmlElementList)
  {
    this.xmlElementList = xmlElementList;
  }

  @Override
  public String toString()
  {
    // The text form labels the object ThreadList.
    return "ThreadList [threadId=" + threadId + ", xmlElementList="
        + xmlElementList + "]";
  }
}
