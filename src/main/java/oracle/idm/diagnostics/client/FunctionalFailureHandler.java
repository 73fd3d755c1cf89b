/*
 * Singleton check that flags an event as failed only when the client passed FUNCTIONALITY_FAILED
 * to stopEvent; the SLA argument is ignored. EventRecordingManager runs this check before any SLA
 * check.
 */
package oracle.idm.diagnostics.client;

import oracle.idm.diagnostics.common.util.FunctionalityExecutionStatusEnum;
import oracle.idm.diagnostics.common.vo.Event;

/**
 * Worker class to check failure of a event based on functional failure
 */
public class FunctionalFailureHandler extends BaseEventHandler {
	/**
	 * volatile for the double-checked locking in getHandler.
	 */
	private static volatile FunctionalFailureHandler functionalFailureHandler;

	private FunctionalFailureHandler() {

	}

	public static FunctionalFailureHandler getHandler() {
		if (functionalFailureHandler == null) {
			synchronized (FunctionalFailureHandler.class) {
				if (functionalFailureHandler == null) {
					functionalFailureHandler = new FunctionalFailureHandler();
				}
			}
		}
		return functionalFailureHandler;
	}

	@Override
	public boolean checkForFailure(Event event, long defaultSla) {
		if (event.getFunctionalFailure().equals(
				FunctionalityExecutionStatusEnum.FUNCTIONALITY_FAILED)) {
			return true;
		}
		return false;
	}
}
