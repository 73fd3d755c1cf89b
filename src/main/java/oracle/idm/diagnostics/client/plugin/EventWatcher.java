package oracle.idm.diagnostics.client.plugin;

import oracle.idm.diagnostics.common.vo.Event;

/**
 * interface which declares the incidents for each event that occurrs.
 */
public interface EventWatcher
{

  /**
   * this method be called before the end of every event to help identifying the failure
   * 
   * @param event
   *          - Active event being captured
   * @param defaultSla
   *          - defined default SLA time
   * @return true indicates the particular failure type has occurred else
   *         returns false
   */
  public boolean processEvent(Event event, long defaultSla);

}
