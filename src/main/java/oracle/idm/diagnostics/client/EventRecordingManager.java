/*
 * Central recorder shared by all clients. Once Env is initialized, loadProperties wires the live
 * event and detailed-log queues and both failure handlers, starts a fixed pool whose threads all
 * run the one FailedEventProcessor, and sets enabled; before that the recording methods do
 * nothing. stopEvent judges a finished event as a functional failure or an SLA breach and, while
 * the failed-event buffer has room, queues snapshots of both queues for the workers.
 */
package oracle.idm.diagnostics.client;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oracle.idm.diagnostics.client.util.CircularBuffer;
import oracle.idm.diagnostics.client.util.DetailedLogStore;
import oracle.idm.diagnostics.client.util.EventStore;
import oracle.idm.diagnostics.client.util.LinearBufferManager;
import oracle.idm.diagnostics.common.debug.DebugLogger;
import oracle.idm.diagnostics.common.util.Env;
import oracle.idm.diagnostics.common.util.FailureTypeEnum;
import oracle.idm.diagnostics.common.util.IdmdfConstants;
import oracle.idm.diagnostics.common.util.SlaBreachedEnum;
import oracle.idm.diagnostics.common.vo.DetailedLog;
import oracle.idm.diagnostics.common.vo.Event;

/**
 * Main class which records events invoked by the client applications.
 * 
 */
public class EventRecordingManager {
	
	private static final int THREAD_POOL_SIZE = 5;
	private static final String ERRORLOGFILE = "error.log";
	private static final String CONSOLELOGFILE = "consoleLogs.log";
	private static final String DEBUGLOGDIR = "DebugLogs";
	private static final String DEBUGFILEPATH = "servers";
	private static final String IDMDFDEBUGFILEPATH = "IDMDiagnosticsLogs";
	private CircularBuffer<Event> eventQueue;
	private CircularBuffer<DetailedLog> detailedLogQueue;
	private int threadPoolSize = THREAD_POOL_SIZE;
	private ExecutorService executorService = null;
	private static volatile EventRecordingManager eventRecordingManager;
	private SlaFailureHandler slaFailureHandler;
	private FunctionalFailureHandler functionalFailureHandler;
	private Env env;
	/**
	 * Set only in loadProperties; startEvent, recordDetailedLogs and stopEvent each check it, so
	 * calls made before loading are ignored.
	 */
	private boolean enabled = false;
	
	public static EventRecordingManager getEventRecordingManager() {
		if(eventRecordingManager == null){
			synchronized(EventRecordingManager.class) {
				if(eventRecordingManager==null){
					eventRecordingManager = new EventRecordingManager();
				}
			}
		}
		
		return eventRecordingManager;
	}
	
	private EventRecordingManager() {
		env = Env.getEnv();
	}
	
	/**
	 * Processes event recorded by the Event Recorder. It on the basis of the business criteria populates Failed Event List.
	 * @param event
	 */
	public void stopEvent(Event event) {
		if(enabled){
			boolean isSlaBreached=false;
			boolean isFunctionalFailure=false;
			long defaultSla = 5000L;

			// When the failed-event buffer is full the event is neither checked nor marked, so its
			// SLA-breach status is left as it was.
			if(!LinearBufferManager.getLinearBufferManager().getFailedEventBuffer().isBufferFull()){
				 isFunctionalFailure = functionalFailureHandler.checkForFailure(event,defaultSla);
				 // A functional failure takes precedence: no SLA check runs and the record is
				 // queued as FUNCTIONALITY_FAILED.
				 if(isFunctionalFailure){
					 functionalFailureHandler.populateFailedEventList(eventQueue.deepClone(), detailedLogQueue.deepClone(), event.getEcid(), FailureTypeEnum.FUNCTIONALITY_FAILED);
				 }
				else{		
					// A per-event SLA, read from the key built from the event name, is tried
					// first; when set it is stored on the event and compared here directly.
					defaultSla = getUpdatedSLAFromEnv(event.getEventName());
					if(defaultSla!=-1){
						event.setSla(defaultSla);
						// The comparison is inclusive: an SLA of 3000 with a time difference of
						// 3000 counts as breached.
						if(event.getTimeDifference() >= defaultSla) {
							isSlaBreached = true;
						}
					}
					else{
						// Falls back to the configured default SLA and then to 5000 ms; this path
						// delegates the comparison to SlaFailureHandler and does not store the SLA
						// on the event.
						defaultSla=getUpdatedSLAFromEnv(IdmdfConstants.IDMDFProperties.DEFAULT_SLA.getName());
						if(defaultSla==-1){
							defaultSla=5000L;
						}
						isSlaBreached = slaFailureHandler.checkForFailure(event, defaultSla);
					}
					if(isSlaBreached) {
						event.setSlaBreached(SlaBreachedEnum.SLA_BREACHED);				
					    slaFailureHandler.populateFailedEventList(eventQueue.deepClone(), detailedLogQueue.deepClone(), event.getEcid(), FailureTypeEnum.SLA_BREACHED );
					}else{
						event.setSlaBreached(SlaBreachedEnum.SLA_NOT_BREACHED);
					}
				}
			}
		}
	}
	
	/**
	 * Read SLA value from domain property file 
	 */
	public long getUpdatedSLAFromEnv(String propertyName){
		// Spaces become dots so names map to property keys; e.g. "User Login" is looked up as the
		// IDMDF keyword name followed by ".User.Login".
		propertyName=propertyName.replaceAll(" ", ".");
		String defaultSlaString=Env.getEnv().getProperty(IdmdfConstants.IdmdfKeywords.IDMDF.getName()+"."+propertyName);
		long defaultSla;
		// Returns -1 when the property is absent, which callers treat as not configured; a present
		// but non-numeric value yields 5000 instead.
		if(defaultSlaString!=null){
			try{
				defaultSla=Long.parseLong(defaultSlaString);
			}catch(NumberFormatException ex){
				defaultSla=5000;
			}
			return defaultSla;
		}
		return -1;

	}
	
	
	/**
	 * Starts an event and adds the event to the event queue
	 * @param event
	 */
	public void startEvent(Event event) {
		if(enabled){
			eventQueue.write(event);
		}
	}
	
	/**
	 * Adds detailed logs to the detailed log queue
	 * @param detailedLog
	 */
	public void recordDetailedLogs(DetailedLog detailedLog) {
		if(enabled){
			detailedLogQueue.write(detailedLog);
		}
	}

	/**
	 * Loads properties and creates number of threads specified in the properties file for processing a failed event.
	 */
	public void loadProperties() {
		// Does nothing while Env is not initialized, leaving recording disabled. Each successful
		// call creates a new pool and submits the shared FailedEventProcessor threadPoolSize
		// times, so each pool thread runs that one processor's endless loop.
		if(env.isInitialized()){
			this.eventQueue = EventStore.getEventStore().getEventQueue();
			this.detailedLogQueue = DetailedLogStore.getDetailedLogStore().getDetailedLogQueue();
			this.slaFailureHandler = SlaFailureHandler.getHandler();
			this.functionalFailureHandler = FunctionalFailureHandler.getHandler();
			String threadPoolSizeString = Env.getEnv().getProperty(IdmdfConstants.IDMDFProperties.THREAD_POOL_SIZE.getName());
			String logFilePath=Env.getEnv().getProperty(IdmdfConstants.FilePath.DOMAIN_HOME.getName())+File.separator+DEBUGFILEPATH+File.separator+IDMDFDEBUGFILEPATH+File.separator+DEBUGLOGDIR;
			try {
				Files.createDirectories(Paths.get(logFilePath));
			} catch (IOException ex) {
				if(DebugLogger.isDebugMode()){
					DebugLogger.logException(ex);
				}

			}
			if(DebugLogger.isDebugMode()){
				DebugLogger.setErrToFile(logFilePath+File.separator+ERRORLOGFILE);
				DebugLogger.setOutToFile(logFilePath+File.separator+CONSOLELOGFILE);
			}
			
			if (threadPoolSizeString != null) {
				threadPoolSize = Integer.parseInt(threadPoolSizeString);
			}
	
			this.executorService = Executors.newFixedThreadPool(threadPoolSize);
			for (int i=0; i<threadPoolSize; i++) {
				executorService.execute(FailedEventProcessor.getFailedEventProcessor());
			}
			// Set last so recording begins only after the queues, handlers and worker threads
			// exist.
			enabled = true;
		}
	}
}
