/*
 * Keeps one shared circular buffer of events, created on first use and resized on every later call
 * to getEventStore. The capacity comes from LOGS_BUFFER_SIZE, the same property the detailed log
 * store reads, so when it is set both buffers get the same limit; only the fallback differs, 500
 * here.
 */
package oracle.idm.diagnostics.client.util;

import oracle.idm.diagnostics.common.util.Env;
import oracle.idm.diagnostics.common.util.IdmdfConstants;
import oracle.idm.diagnostics.common.vo.Event;

/**
 * <B>Intent: </B> This class is a thread-safe implementation to store Event.
 *
 *
 */
public class EventStore
{
  private static final int EVENT_LOGS_BUFFER_SIZE = 500;
  private static volatile EventStore eventStore = null;
  private CircularBuffer<Event> eventQueue;
  private int eventLogsQueueSize = EVENT_LOGS_BUFFER_SIZE;

  private EventStore()
  {
    String eventLogsQueueSizeString = Env.getEnv().getProperty(
        IdmdfConstants.IDMDFProperties.LOGS_BUFFER_SIZE.getName());
    // An unset property keeps 500, and an unparsable value also falls back to 500.
    if (eventLogsQueueSizeString != null)
    {
      try
      {
        eventLogsQueueSize = Integer.parseInt(eventLogsQueueSizeString);
      }
      catch (NumberFormatException e)
      {
        eventLogsQueueSize = EVENT_LOGS_BUFFER_SIZE;
      }
    }
    eventQueue = new CircularBuffer<Event>(eventLogsQueueSize);
  }

  public static EventStore getEventStore()
  {
    if (eventStore == null)
    {
      synchronized (EventStore.class)
      {
        if (eventStore == null)
        {
          eventStore = new EventStore();
        }
      }
    }
    else
    {
      // Rereads the size on each call after the first, so a changed property resizes the existing
      // queue rather than replacing it.
      eventStore.setEventQueueSize();
    }
    return eventStore;
  }

  public CircularBuffer<Event> getEventQueue()
  {
    return eventQueue;
  }

  private void setEventQueueSize()
  {
    String eventLogsQueueSizeString = Env.getEnv().getProperty(
        IdmdfConstants.IDMDFProperties.LOGS_BUFFER_SIZE.getName());
    if (eventLogsQueueSizeString != null)
    {
      try
      {
        eventLogsQueueSize = Integer.parseInt(eventLogsQueueSizeString);
      }
      catch (NumberFormatException e)
      {
        eventLogsQueueSize = EVENT_LOGS_BUFFER_SIZE;
      }
      // When the property is unset the buffer keeps its current size; a smaller value trims the
      // oldest events on the next write.
      eventQueue.setBufferSize(eventLogsQueueSize);

    }

  }

}
