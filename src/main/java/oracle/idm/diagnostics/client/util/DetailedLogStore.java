/*
 * Keeps one shared circular buffer of detailed logs, created on first use with a capacity taken
 * from the LOGS_BUFFER_SIZE property, or 1000 when that is unset or not an integer. Each later
 * call to getDetailedLogStore reads the property again and, when it is set, resizes the existing
 * buffer in place, so queued logs stay while the limit follows the setting.
 */
package oracle.idm.diagnostics.client.util;

import oracle.idm.diagnostics.common.util.Env;
import oracle.idm.diagnostics.common.util.IdmdfConstants;
import oracle.idm.diagnostics.common.vo.DetailedLog;

/**
 * <B>Intent: </B> This class is a thread-safe implementation to store detailed
 * logs
 *
 *
 */
public class DetailedLogStore
{
  private static final int DETAILED_LOGS_BUFFER_SIZE = 1000;
  private static volatile DetailedLogStore detailedLogStore = null;
  private CircularBuffer<DetailedLog> detailedLogQueue;
  private int detailedLogsQueueSize = DETAILED_LOGS_BUFFER_SIZE;

  private DetailedLogStore()
  {
    String detailedLogsQueueSizeString = Env.getEnv().getProperty(
        IdmdfConstants.IDMDFProperties.LOGS_BUFFER_SIZE.getName());
    // An unset property keeps the 1000 default, and an unparsable value such as "abc" also falls
    // back to 1000.
    if (detailedLogsQueueSizeString != null)
    {
      try
      {
        detailedLogsQueueSize = Integer.parseInt(detailedLogsQueueSizeString);
      }
      catch (NumberFormatException e)
      {
        detailedLogsQueueSize = DETAILED_LOGS_BUFFER_SIZE;
      }
    }
    detailedLogQueue = new CircularBuffer<DetailedLog>(detailedLogsQueueSize);
  }

  public static DetailedLogStore getDetailedLogStore()
  {
    if (detailedLogStore == null)
    {
      synchronized (DetailedLogStore.class)
      {
        if (detailedLogStore == null)
        {
          detailedLogStore = new DetailedLogStore();
        }
      }
    }

    else
    {
      // Only calls made after the instance exists reach this branch; the first call skips it
      // because the constructor has just read the same property.
      detailedLogStore.setDetailedLogQueueSize();
    }
    return detailedLogStore;
  }

  public CircularBuffer<DetailedLog> getDetailedLogQueue()
  {
    return detailedLogQueue;
  }

  private void setDetailedLogQueueSize()
  {
    String detailedLogsQueueSizeString = Env.getEnv().getProperty(
        IdmdfConstants.IDMDFProperties.LOGS_BUFFER_SIZE.getName());
    if (detailedLogsQueueSizeString != null)
    {
      try
      {
        detailedLogsQueueSize = Integer.parseInt(detailedLogsQueueSizeString);
      }
      catch (NumberFormatException e)
      {
        detailedLogsQueueSize = DETAILED_LOGS_BUFFER_SIZE;
      }
      // A smaller size takes effect on the next write, which then drops the oldest logs down to
      // it; a larger size lets more logs build up.
      detailedLogQueue.setBufferSize(detailedLogsQueueSize);

    }

  }

}
