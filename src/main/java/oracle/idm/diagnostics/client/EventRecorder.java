/*
 * Gives client code a start/stop pair around one event: startEvent builds and timestamps an Event
 * and passes it to the EventRecordingManager singleton, and stopEvent stamps end time, elapsed
 * time and status on that same object before handing it back. One recorder holds one event at a
 * time, so stopEvent must follow startEvent on the same instance.
 */
package oracle.idm.diagnostics.client;

import oracle.idm.diagnostics.common.debug.DebugLogger;
import oracle.idm.diagnostics.common.util.FunctionalityExecutionStatusEnum;
import oracle.idm.diagnostics.common.vo.Event;

/**
 * Exposes api to the client application to record events
 * 
 */
public class EventRecorder {
	
	private Event event;
	/**
	 * Starts true and is only ever set to false, so after one failed startEvent every later
	 * startEvent on this recorder also returns false.
	 */
	private boolean status = true;
	
	public EventRecorder() {
		
	}
	
	/**
	 * Initiates event recording mechanism
	 * 
	 * @param userId
	 * @param eventDetails
	 * @param ecid
	 * @param productName
	 * @param className
	 * @param methodName
	 * @param eventName
	 * @return true on success
	 */
	public boolean startEvent(String userId, String eventDetails, String ecid, String productName, String className, String methodName, String eventName, String hostName,long threadId){
		try {
			event = new Event();
			event.setUserId(userId);
			event.setStartTime(System.currentTimeMillis());
			event.setEventDetails(eventDetails);
			event.setEcid(ecid);
			event.setProductName(productName);
			event.setClassName(className);
			event.setMethodName(methodName);
			event.setEventName(eventName);
			event.setThreadId(threadId);
			event.setHostName(hostName);
			EventRecordingManager.getEventRecordingManager().startEvent(event);
		} catch(Exception e) {
			if(DebugLogger.isDebugMode()){
				DebugLogger.logException(e);
			}
			status = false;
		}
		if(event==null){
			status = false;
		}
		return status;
	}
	
	/**
	 * Stops event recording
	 * 
	 * @param status
	 */
	public void stopEvent(String status,FunctionalityExecutionStatusEnum functionalFailure) {
		try {
			if(null!=event){
				event.setEndTime(System.currentTimeMillis());
				event.setStatus(status);
				// Elapsed milliseconds, e.g. start 1000 and end 6200 give 5200, which the manager
				// later compares against the SLA.
				event.setTimeDifference(event.getEndTime() - event.getStartTime());
				event.setFunctionalFailure(functionalFailure);
				EventRecordingManager.getEventRecordingManager().stopEvent(event);
			}else{
				if(DebugLogger.isDebugMode()){
					System.err.println("Event is null. stopEvent() called before starting an event");
				}
			}
		} catch(Exception e) {
			if(DebugLogger.isDebugMode()){
				DebugLogger.logException(e);
			}
		}
	}
	
	public static void loadProperties() {
		EventRecordingManager.getEventRecordingManager().loadProperties();
	}

}
