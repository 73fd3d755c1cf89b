package oracle.idm.diagnostics.client.util;

import oracle.idm.diagnostics.common.vo.Event;

/**
 * <B>Intent: </B>The start or the end of an event, placed on the time line
 * of its thread when the event tree is built
 */
public class Box
{
  private String eventId;
  private boolean startTime;
  private long time;
  private long threadId;
  private Event event;

  public void setEventId(String eventId)
  {
    this.eventId = eventId;
  }

  public boolean isStartTime()
  {
    return startTime;
  }

  public void setStartTime(boolean startTime)
  {
    this.startTime = startTime;
  }

  public long getTime()
  {
    return time;
  }

  public void setTime(long time)
  {
    this.time = time;
  }

  public long getThreadId()
  {
    return threadId;
  }

  public void setThreadId(long threadId)
  {
    this.threadId = threadId;
  }

  public Event getEvent()
  {
    return event;
  }

  public void setEvent(Event event)
  {
    this.event = event;
  }
}
