/*
 * Declares one check that implementations use to judge an event's failure.
 */
package oracle.idm.diagnostics.client;

import oracle.idm.diagnostics.common.vo.Event;

/**
 * Interface for event handlers
 */
public interface EventHandler {
	/**
	 * Returns a boolean verdict for the event, given a default SLA value.
	 */
	public boolean checkForFailure(Event event,long defaultSla);
}
