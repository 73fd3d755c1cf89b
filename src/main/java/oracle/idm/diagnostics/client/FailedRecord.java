/*
 * Carries one failure from the recording thread to a FailedEventProcessor worker through the
 * failed-event buffer: the two queue snapshots taken at failure time, the ecid the worker passes
 * to the tree builder and log processor, and the failure type that decides whether a notification
 * follows.
 */
package oracle.idm.diagnostics.client;

import oracle.idm.diagnostics.client.util.CircularBuffer;
import oracle.idm.diagnostics.common.util.FailureTypeEnum;
import oracle.idm.diagnostics.common.vo.DetailedLog;
import oracle.idm.diagnostics.common.vo.Event;

/**
 * Failed Record
 */
public class FailedRecord {
	private CircularBuffer<Event> eventQueueSnapshot;
	private CircularBuffer<DetailedLog> detailedLogSnapshot;
	private String ecid;
	private FailureTypeEnum failureType;

	public CircularBuffer<Event> getEventQueueSnapshot() {
		return eventQueueSnapshot;
	}
	public void setEventQueueSnapshot(CircularBuffer<Event> eventQueueSnapshot) {
		this.eventQueueSnapshot = eventQueueSnapshot;
	}

	public CircularBuffer<DetailedLog> getDetailedLogSnapshot() {
		return detailedLogSnapshot;
	}

	public void setDetailedLogSnapshot(
			CircularBuffer<DetailedLog> detailedLogSnapshot) {
		this.detailedLogSnapshot = detailedLogSnapshot;
	}
	public String getEcid() {
		return ecid;
	}
	public void setEcid(String ecid) {
		this.ecid = ecid;
	}
	public FailureTypeEnum getFailureType() {
		return failureType;
	}
	public void setFailureType(FailureTypeEnum failureType) {
		this.failureType = failureType;
	}

}
