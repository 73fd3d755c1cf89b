/*
 * Packages a failure into a FailedRecord and writes it to the shared failed-event buffer for the
 * worker threads; subclasses supply only the failure check.
 */
package oracle.idm.diagnostics.client;

import oracle.idm.diagnostics.client.util.CircularBuffer;
import oracle.idm.diagnostics.client.util.LinearBufferManager;
import oracle.idm.diagnostics.common.util.FailureTypeEnum;
import oracle.idm.diagnostics.common.vo.DetailedLog;
import oracle.idm.diagnostics.common.vo.Event;

/**
 * Base class for Event Handlers
 */
public abstract class BaseEventHandler implements EventHandler{
	
	/**
	 * Method to populate failedEventList
	 */
	public void populateFailedEventList(CircularBuffer<Event> eventQueueSnapshot,CircularBuffer<DetailedLog> detailedLogSnapshot, String ecid,FailureTypeEnum failureType){
		// The snapshots are stored as given; EventRecordingManager passes deepClone results of its
		// live queues here.
		FailedRecord failedRecord= new FailedRecord();
		failedRecord.setEventQueueSnapshot(eventQueueSnapshot);
		failedRecord.setDetailedLogSnapshot(detailedLogSnapshot);
		failedRecord.setEcid(ecid);
		failedRecord.setFailureType(failureType);
		LinearBufferManager.getLinearBufferManager().getFailedEventBuffer().write(failedRecord);
	}
}
