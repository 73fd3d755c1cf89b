package oracle.idm.diagnostics.client.plugin;

import oracle.idm.diagnostics.client.sla.EventSla;
import oracle.idm.diagnostics.client.sla.EventWatchNotifications;
import oracle.idm.diagnostics.common.vo.Event;

/**
 * Checks whther a event should be published or not based on its sla
 */
public class SlaBasedNotifier implements EventWatcher
{

  @Override
  public boolean processEvent(Event event, long defaultSla)
  {
    long actualTimeTaken = event.getTimeDifference();
    long sla = getDefinedSla(event.getEventName());
    if (sla != -1 && actualTimeTaken > sla)
    {
      event.setSla(sla);
      return true;
    }

    else if (sla == -1 && actualTimeTaken > defaultSla)
    {
      event.setSla(defaultSla);
      return true;
    }
    return false;
  }

  /*
   * get the event sla defined in the xml
   */
  private long getDefinedSla(String functionalityName)
  {
    EventSla slaNotification = EventWatchNotifications
        .getSla(functionalityName);

    if (slaNotification != null && slaNotification.isEnabled())
    {
      return slaNotification.getSla();

    }
    else
    {
      return -1;
    }
  }

}
