/*
 * Lazily creates one shared handler whose failure check passes each event and a default SLA to a
 * new SlaBasedNotifier and returns that notifier's verdict.
 */
package oracle.idm.diagnostics.client;

import oracle.idm.diagnostics.client.plugin.EventWatcher;
import oracle.idm.diagnostics.client.plugin.SlaBasedNotifier;
import oracle.idm.diagnostics.common.vo.Event;

public class SlaFailureHandler extends BaseEventHandler
{
  private static volatile SlaFailureHandler slaFailureHandler = null;

  private SlaFailureHandler()
  {
  }

  public static SlaFailureHandler getHandler()
  {
    // The volatile field lets this unlocked check see a fully built instance, and the second check
    // inside the lock stops two threads that both saw null from each creating a handler.
    if (slaFailureHandler == null)
    {
      synchronized (SlaFailureHandler.class)
      {
        if (slaFailureHandler == null)
        {
          slaFailureHandler = new SlaFailureHandler();
        }
      }
    }
    return slaFailureHandler;
  }

  /**
   * check for sla failure
   */
  @Override
  public boolean checkForFailure(Event event, long defaultSla)
  {
    // A new notifier is built on every call, so no notifier state carries over from one event to
    // the next.
    EventWatcher watcher = new SlaBasedNotifier();
    return watcher.processEvent(event, defaultSla);
  }

}
