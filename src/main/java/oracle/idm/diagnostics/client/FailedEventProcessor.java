/*
 * One shared Runnable that every pool thread runs: each pass reads a FailedRecord from the
 * failed-event buffer, builds the event tree for its ecid from the event snapshot, gathers the
 * detailed logs for that ecid, archives both, and for SLA breaches sends a notification unless the
 * limiter stops it. Any exception is logged in debug mode and the loop goes on to the next record.
 */
package oracle.idm.diagnostics.client;

import java.util.List;

import oracle.idm.diagnostics.client.util.EventTreeBuilder;
import oracle.idm.diagnostics.client.util.LinearBufferManager;
import oracle.idm.diagnostics.common.debug.DebugLogger;
import oracle.idm.diagnostics.common.util.FailureTypeEnum;
import oracle.idm.diagnostics.common.vo.DetailedLog;
import oracle.idm.diagnostics.common.vo.Event;
import oracle.idm.diagnostics.notification.service.Notifier;
import oracle.idm.diagnostics.notification.service.impl.NotifierFactory;
import oracle.idm.diagnostics.notification.util.NotificationLimiter;

/**
 * Processes failed events in a separate thread
 */
public class FailedEventProcessor implements Runnable {
	/**
	 * volatile so the double-checked locking below publishes a fully built instance.
	 */
	private static volatile FailedEventProcessor failedEventProcessor;
	/**
	 * Gets the failedEventProcessor object. 
	 * @return the shared failedEventProcessor
	 */
	public static FailedEventProcessor getFailedEventProcessor(){		
		if(failedEventProcessor==null){
			synchronized(FailedEventProcessor.class) {
				if(failedEventProcessor==null){
					failedEventProcessor=new FailedEventProcessor();
				}
			}
		}
		return failedEventProcessor;
	} 
	
	/**
	 * private Constructor
	 */
	private FailedEventProcessor(){
		
	}
	
	/**
	 * Processes failed events.
	 */
	@Override
	public void run() {
		// No exit condition, so pool threads never finish this task.
		while(true) {
			try {
				FailedRecord record = LinearBufferManager.getLinearBufferManager().getFailedEventBuffer().read();
				/** Create an Event Tree */
				Event event = EventTreeBuilder.getEventTreeBuilder().getEventTree(record.getEventQueueSnapshot(),record.getEcid(), record.getFailureType());
				List<DetailedLog> detailedLogList=DetailedLogProcessor.getDetailedLogProcessor().getDetailedLogList(record.getDetailedLogSnapshot(),record.getEcid());
				flushBuffer(event,detailedLogList);
				// Functional failures are archived but never notified; because && short-circuits,
				// the limiter is consulted only for SLA breaches.
				if(record.getFailureType().equals(FailureTypeEnum.SLA_BREACHED) && !NotificationLimiter.getLimiter().notificationLimitExceeded(event)) {
					Notifier notifier = NotifierFactory.getNotifierFactory().getNotifier();
					if(notifier!=null){
						notifier.sendNotification(event,event.getSla(),detailedLogList);
					}
				}
				
			} catch(Exception ex) {
				if(DebugLogger.isDebugMode()){
					DebugLogger.logException(ex);
				}
			}
		}
	}
	
	/**
	 * Flushes the buffer to RestArchiver, or to FileArchiver when the REST archiver is not reachable.
	 * @param event
	 * @param detailedLogList
	 */
	private void flushBuffer(Event event ,List<DetailedLog> detailedLogList ){
		
		// The event is always tried over REST first, and isRestConfigured then reports the flag
		// that attempt left behind.
		RestArchiver restArchiver = new RestArchiver();
		restArchiver.flushBuffer(event);
		if(restArchiver.isRestConfigured()){
			restArchiver.flushBuffer(detailedLogList);
		}else{
			FileArchiver fileArchiver = new FileArchiver();
			fileArchiver.flushBuffer(event);
			fileArchiver.flushBuffer(detailedLogList);
		}

	}

}
