/*
 * Builds an XML tree of the events recorded for one ecid and attaches it to the event behind the
 * failure. Each matching event becomes a start box and an end box; the boxes are sorted by time
 * and replayed per thread, where a start pushes an event element onto that thread's stack and an
 * end pops the top element and nests it in the one below, so events opened inside others become
 * their children. The thread elements go under one structure root, the document is serialized to a
 * string, and that string is set on the parent event chosen by failure type.
 */
package oracle.idm.diagnostics.client.util;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.idm.diagnostics.common.debug.DebugLogger;
import oracle.idm.diagnostics.common.util.FailureTypeEnum;
import oracle.idm.diagnostics.common.util.FunctionalityExecutionStatusEnum;
import oracle.idm.diagnostics.common.util.SlaBreachedEnum;
import oracle.idm.diagnostics.common.vo.Event;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <B>Intent: </B>To construct the event tree for a given ecid
 */
public class EventTreeBuilder
{
  private static volatile EventTreeBuilder eventTreeBuilder;

  /**
   * The same double-checked creation on a volatile field as the other singletons here.
   */
  public static EventTreeBuilder getEventTreeBuilder()
  {
    if (eventTreeBuilder == null)
    {
      synchronized (EventTreeBuilder.class)
      {
        if (eventTreeBuilder == null)
        {
          eventTreeBuilder = new EventTreeBuilder();
        }
      }
    }
    return eventTreeBuilder;
  }

  private EventTreeBuilder()
  {
  }

  /**
   * Returns null when no named event matches the ecid or when building the XML fails. setXml
   * changes the matched event object itself, so any buffer holding that object sees the XML.
   */
  public Event getEventTree(CircularBuffer<Event> eventQueueSnapshot,
                            String ecid, FailureTypeEnum failureType)
  {
    Event event = null;
    List<Event> eventList = getEventListBasedOnEcid(eventQueueSnapshot
        .getRecordList(), ecid);

    if (!eventList.isEmpty())
    {
      List<Box> boxList = populateBoxList(eventList);
      Collections.sort(boxList, boxComparator);
      String clobOutput = convertToXmlString(boxList);
      if (clobOutput != null && !clobOutput.equals(""))
      {
        // Any failure type other than FUNCTIONALITY_FAILED is treated as an SLA breach. The parent
        // search covers the whole snapshot, not only the named events, and takes the first match
        // in buffer order.
        if (failureType.equals(FailureTypeEnum.FUNCTIONALITY_FAILED))
        {
          event = getFunctionalityFailedParentEvent(eventQueueSnapshot
              .getRecordList(), ecid);
        }

        else
        {
          event = getSlaBreachedParentEvent(eventQueueSnapshot.getRecordList(),
              ecid);
        }

        event.setXml(clobOutput);
      }
    }

    return event;
  }

  /**
   * Matches the ecid ignoring case and drops events with a null name, so those events never become
   * boxes in the tree.
   */
  private List<Event> getEventListBasedOnEcid(List<Event> list, String ecid)
  {
    List<Event> eventList = new ArrayList<Event>();
    for (Event event : list)
    {
      if (ecid.equalsIgnoreCase(event.getEcid())
          && event.getEventName() != null)
      {
        eventList.add(event);
      }
    }
    return eventList;
  }

  private Event getFunctionalityFailedParentEvent(List<Event> eventList,
                                                  String ecid)
  {
    Event event = null;
    for (Event e : eventList)
    {
      if (e.getFunctionalFailure().equals(
          FunctionalityExecutionStatusEnum.FUNCTIONALITY_FAILED)
          && ecid.equalsIgnoreCase(e.getEcid()))
      {
        event = e;
        break;
      }
    }

    return event;
  }

  private Event getSlaBreachedParentEvent(List<Event> eventList, String ecid)
  {
    Event event = null;
    for (Event e : eventList)
    {
      if (e.getSlaBreached().equals(SlaBreachedEnum.SLA_BREACHED)
          && ecid.equalsIgnoreCase(e.getEcid()))
      {
        event = e;
        break;
      }
    }

    return event;
  }

  /**
   * Orders boxes by time alone. Collections.sort is stable, so boxes with equal times keep
   * populateBoxList's order, which puts an event's start box ahead of its own end box.
   */
  private Comparator<Box> boxComparator = new Comparator<Box>()
  {

    @Override
    public int compare(Box box1, Box box2)
    {
      long time1 = box1.getTime();
      long time2 = box2.getTime();

      if (time1 < time2)
      {
        return -1;
      }
      else if (time1 > time2)
      {
        return 1;
      }
      else
      {
        return 0;
      }
    }
  };

  /**
   * Each event gives two boxes with the same event, id and thread, one at its start time marked as
   * a start and one at its end time, so three events give six boxes.
   */
  private List<Box> populateBoxList(List<Event> eventList)
  {
    List<Box> boxList = new ArrayList<Box>();
    for (Event event : eventList)
    {
      Box box = new Box();
      box.setEventId(event.getEventId());
      box.setStartTime(true);
      box.setTime(event.getStartTime());
      box.setThreadId(event.getThreadId());
      box.setEvent(event);
      boxList.add(box);

      box = new Box();
      box.setEventId(event.getEventId());
      box.setStartTime(false);
      box.setTime(event.getEndTime());
      box.setThreadId(event.getThreadId());
      box.setEvent(event);
      boxList.add(box);
    }

    return boxList;
  }

  private String convertToXmlString(List<Box> boxList)
  {
    DocumentBuilderFactory docFactory;
    DocumentBuilder docBuilder;
    Document doc;
    Element structureElement;

    try
    {
      docFactory = DocumentBuilderFactory.newInstance();
      docBuilder = docFactory.newDocumentBuilder();

      doc = docBuilder.newDocument();
      structureElement = doc.createElement("structure");
      doc.appendChild(structureElement);

      List<EventXMLGenerator> threadLists = new ArrayList<EventXMLGenerator>();
      long threadId = -1;
      boolean found = false;
      EventXMLGenerator threadList;
      List<Element> xmlElementList = null;
      for (Box box : boxList)
      {
        // The per-thread list is looked up only when the thread differs from the previous box's;
        // consecutive boxes on one thread reuse xmlElementList.
        if (threadId != box.getThreadId())
        {
          found = false;
          xmlElementList = null;

          for (Iterator<EventXMLGenerator> iterator = threadLists.iterator(); iterator
              .hasNext();)
          {
            threadList = iterator.next();
            if (threadList.getThreadId() == box.getThreadId())
            {
              found = true;
              xmlElementList = threadList.getXmlElementList();
              break;
            }
          }
          if (!found)
          {
            // The first box seen for a thread seeds its stack with the thread element and this
            // box's event, whether the box is a start or an end.
            xmlElementList = new ArrayList<Element>();
            Element element = doc.createElement("thread");
            Element threadElement = doc.createElement("threadId");
            threadElement.appendChild(doc.createTextNode(box.getThreadId() + ""));
            element.appendChild(threadElement);
            xmlElementList.add(element);
            xmlElementList.add(createXmlElement(doc, box.getEvent()));

            threadLists.add(new EventXMLGenerator(box.getThreadId(),
                xmlElementList));
          }
          else if (box.isStartTime())
          {
            xmlElementList.add(createXmlElement(doc, box.getEvent()));
          }
          else if (xmlElementList.size() != 1)
          {
            // With only the thread element left, an end box has nothing to close and is ignored.
            // Otherwise the top element is closed whatever event the box belongs to, so the
            // nesting relies on events on one thread ending in reverse order of starting.
            appendXmlElementToList(xmlElementList);
          }
        }
        else if (box.isStartTime())
        {
          xmlElementList.add(createXmlElement(doc, box.getEvent()));
        }
        else if (xmlElementList.size() != 1)
        {
          appendXmlElementToList(xmlElementList);
        }

        threadId = box.getThreadId();
      }

      for (Iterator<EventXMLGenerator> iterator = threadLists.iterator(); iterator
          .hasNext();)
      {
        threadList = iterator.next();
        // Only index 0 is attached; elements still on the stack, never closed by an end box, were
        // never appended to a parent and are absent from the output.
        structureElement.appendChild(threadList.getXmlElementList().get(0));
      }

      Transformer transformer = TransformerFactory.newInstance()
          .newTransformer();
      StringWriter writer = new StringWriter();
      transformer.transform(new DOMSource(doc), new StreamResult(writer));

      return writer.toString();
    }
    catch (ParserConfigurationException | TransformerException e)
    {
      // Parser or transformer errors are logged only in debug mode and give a null result, which
      // getEventTree treats as no tree.
      if (DebugLogger.isDebugMode())
      {
        DebugLogger.logException(e);
      }
    }
    return null;
  }

  /**
   * Pops the top element and appends it as a child of the one below: with thread 7, event A from 0
   * to 10 and event B from 2 to 5, the stack [thread, A, B] becomes [thread, A] with B inside A.
   * Callers call this only when the list holds at least two entries.
   */
  private void appendXmlElementToList(List<Element> xmlElementList)
  {
    Element element = xmlElementList.get(xmlElementList.size() - 2);
    element.appendChild(xmlElementList.get(xmlElementList.size() - 1));
    xmlElementList.remove(xmlElementList.size() - 1);
  }

  private Element createXmlElement(Document document, Event event)
  {
    Element element = document.createElement("event");

    // Set event attributes
    if (event.getEventName() != null && !event.getEventName().equals(""))
    {
      element.setAttribute("name", event.getEventName());
    }

    // Built on each call because SimpleDateFormat is not thread-safe; times are formatted in the
    // JVM's default time zone and locale.
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss.SSS");
    Date date = new Date(event.getStartTime());
    element.setAttribute("startTime", sdf.format(date));

    date = new Date(event.getEndTime());
    element.setAttribute("endTime", sdf.format(date));

    // Duration is end minus start in milliseconds, so a start of 1000 and an end of 1250 give
    // "250ms".
    element.setAttribute("actualTimeTaken", Long.toString(event.getEndTime()
        - event.getStartTime())
        + "ms");
    element.setAttribute("status", event.getStatus());

    if (event.getEventDetails() != null && !event.getEventDetails().equals(""))
    {
      Element eventDetailsElement = document.createElement("eventDetails");
      eventDetailsElement.appendChild(document.createTextNode(event
          .getEventDetails()));
      element.appendChild(eventDetailsElement);
    }

    return element;
  }
}
