/*
 * Fallback archiver that writes events and detailed logs through java.util.logging to two rotating
 * files under DOMAIN_HOME/servers/IDMDiagnosticsLogs. The two FileHandlers are created once in the
 * static initializer and shared by all instances; each flush attaches the matching handler to this
 * instance's anonymous logger, logs, then detaches it.
 */
package oracle.idm.diagnostics.client;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.idm.diagnostics.common.debug.DebugLogger;
import oracle.idm.diagnostics.common.util.Env;
import oracle.idm.diagnostics.common.util.IdmdfConstants;
import oracle.idm.diagnostics.common.util.SlaBreachedEnum;
import oracle.idm.diagnostics.common.vo.DetailedLog;
import oracle.idm.diagnostics.common.vo.Event;

/**
 * Class that flushes data to file because Rest Archiver is not configured
 */
public class FileArchiver implements Archiver {

	/**
	 * Each log rotates at 102400 bytes with five files kept, and existing files are appended to
	 * rather than overwritten.
	 */
	private static final int FILE_SIZE = 100 * 1024;

	private static final String DETAILEDLOGS = "detailedLogs.log";
	private static final String EVENTDETAILEDLOGS = "eventDetails.log";
	private static final String IDMDF_LOGS = "IDMDiagnosticsLogs";
	private static final String DIR_PATH= "servers";
	static String logFilePath;
	Logger logger = Logger.getAnonymousLogger();
	static FileHandler handler;
	static FileHandler detail_handler;
	static {
		// If creating the directory or a handler fails, the error is only logged in debug mode and
		// that handler stays null.
		logFilePath=Env.getEnv().getProperty(IdmdfConstants.FilePath.DOMAIN_HOME.getName());
		try {
			logFilePath=logFilePath+File.separator+DIR_PATH+File.separator+IDMDF_LOGS;
	        Files.createDirectories(Paths.get(logFilePath));
			handler = new FileHandler(logFilePath + File.separator
					+ EVENTDETAILEDLOGS, FILE_SIZE, 5, true);
			detail_handler = new FileHandler(logFilePath + File.separator
					+ DETAILEDLOGS,FILE_SIZE, 5, true);
		} catch (IOException ex) {
			if(DebugLogger.isDebugMode()){
				DebugLogger.logException(ex);
			}
		}

	}

	public FileArchiver() {		
		// Disabling parent handlers keeps these records out of the root logger's output, and
		// FINEST lets every level reach the file handler.
		logger.setUseParentHandlers(false);
		logger.setLevel(Level.FINEST);
	}
	/**
	 * Flushes data from buffer in case of File Archiver
	 */
	@Override
	public void flushBuffer(Event event) {
		try {
			logger.addHandler(handler);
			StringBuffer buf = new StringBuffer(" User ID: "+event.getUserId());
			buf.append(" Event Details: "+event.getEventDetails());
			buf.append(" Functionality Name: "+event.getFunctionalityName());
			buf.append(" Ecid: "+event.getEcid());
			buf.append(" Start Time: "+event.getStartTime());
			buf.append(" End Time: "+event.getEndTime());
			buf.append(" Execution Time: "+(event.getEndTime()-event.getStartTime()));
			buf.append(" Host Name:"+event.getHostName());
			buf.append(" Status: "+event.getStatus());
			// Only SLA_BREACHED is printed as such; every other value is labeled
			// FUNCTIONALITY_FAILURE.
			buf.append(" Sla Breached Status: "+(event.getSlaBreached().equals(SlaBreachedEnum.SLA_BREACHED)?"SLA_BREACHED":"FUNCTIONALITY_FAILURE"));
			// Logged at SEVERE with the event's class and method as the source, the event name as
			// the message and the built text as its one parameter.
			logger.logp(
					Level.SEVERE,
					event.getClassName(),
					event.getMethodName(),
					"Event Name: "+event.getEventName(), buf);
			logger.removeHandler(handler);
		} catch (SecurityException ex) {
			if (DebugLogger.isDebugMode()) {
				DebugLogger.logException(ex);
			}
		}
		
	}

	@Override
	public void flushBuffer(List<DetailedLog> detailedLogList) {
		try {
			logger.addHandler(detail_handler);
			for(int i=0;i<detailedLogList.size();i++) {
				// Level.parse turns the stored level string back into a Level, accepting a name
				// such as "INFO" or a number such as "800"; the log's parameters pass through
				// unchanged.
				logger.logp(
						Level.parse(detailedLogList.get(i).getLogLevel()),
						detailedLogList.get(i).getSourceClassName(),
						detailedLogList.get(i).getSourceMethodName(),
						detailedLogList.get(i).getLogMessage(),
						detailedLogList.get(i).getParameters());
			}
			logger.removeHandler(detail_handler);
		} catch (SecurityException ex) {
			if(DebugLogger.isDebugMode()){
				DebugLogger.logException(ex);
			}
		}
	}

}
