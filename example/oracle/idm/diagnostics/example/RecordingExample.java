/*
 * Runs a short recording session: a user-creation event with a mailbox event nested inside it,
 * then a password-reset event reported as failed, with log lines written through the
 * context-sensitive logger in between. Every event carries the same ECID and thread id. After a
 * wait for background processing, it checks whether the domain's event log file changed during
 * this run. That tells it whether failed events were written locally or posted to the REST
 * service, and then it exits.
 */
package oracle.idm.diagnostics.example;

import java.io.File;
import java.util.logging.Logger;

import oracle.adf.share.logging.ADFLogger;
import oracle.idm.diagnostics.client.ADFContextSensitiveLogger;
import oracle.idm.diagnostics.client.EventRecorder;
import oracle.idm.diagnostics.common.util.Env;
import oracle.idm.diagnostics.common.util.FunctionalityExecutionStatusEnum;
import oracle.idm.diagnostics.common.util.IdmdfConstants;

import weblogic.diagnostics.context.DiagnosticContextHelper;

/**
 * Records events as an application would: an outer event running past its SLA with an inner one,
 * then an event that fails, with log lines written in between.
 */
public class RecordingExample {
	private static final String CLASS = RecordingExample.class.getName();

	public static void main(String[] args) throws InterruptedException {
		// Taken before any event is recorded, so the timestamp check at the end counts only writes
		// from this run.
		long started = System.currentTimeMillis();
		EventRecorder.loadProperties();
		ADFContextSensitiveLogger logger = new ADFContextSensitiveLogger(new ADFLogger(Logger.getLogger(CLASS)));
		String ecid = DiagnosticContextHelper.getContextId();
		// Every event below carries this ECID and thread id, which ties the events and the log
		// lines to one request on one thread.
		long threadId = Thread.currentThread().getId();

		EventRecorder createUser = new EventRecorder();
		createUser.startEvent("jdoe", "create user jdoe", ecid, "Example", CLASS, "main", "Create User", "localhost", threadId);
		logger.info(CLASS, "main", "Creating user {0}", "jdoe");
		Thread.sleep(150);
		EventRecorder createMailbox = new EventRecorder();
		createMailbox.startEvent("jdoe", "mailbox of jdoe", ecid, "Example", CLASS, "main", "Create Mailbox", "localhost", threadId);
		logger.info(CLASS, "main", "Creating mailbox for {0}", "jdoe");
		Thread.sleep(50);
		// The inner event stops before the outer one, so its span lies wholly inside the outer
		// event's span.
		createMailbox.stopEvent("SUCCESS", FunctionalityExecutionStatusEnum.FUNCTIONALITY_NOT_FAILED);
		logger.warning(CLASS, "main", "Directory slow to answer for {0}", "jdoe");
		Thread.sleep(150);
		// The outer span covers all three sleeps, at least 350 ms in all.
		createUser.stopEvent("SUCCESS", FunctionalityExecutionStatusEnum.FUNCTIONALITY_NOT_FAILED);

		EventRecorder resetPassword = new EventRecorder();
		resetPassword.startEvent("jdoe", "reset password of jdoe", ecid, "Example", CLASS, "main", "Reset Password", "localhost", threadId);
		logger.severe(CLASS, "main", "Password of {0} refused by the policy", "jdoe");
		resetPassword.stopEvent("FAILURE", FunctionalityExecutionStatusEnum.FUNCTIONALITY_FAILED);

		// the failed-event processors archive in the background
		Thread.sleep(3000);
		Env env = Env.getEnv();
		File logs = new File(env.getProperty(IdmdfConstants.FilePath.DOMAIN_HOME.getName()), "servers" + File.separator + "IDMDiagnosticsLogs");
		// File.lastModified gives 0 for a missing file, so when nothing was written locally the
		// else branch runs.
		if (new File(logs, "eventDetails.log.0").lastModified() >= started) {
			System.out.println("Failed events written to " + logs + " (eventDetails.log*, detailed logs in detailedLogs.log*)");
		} else {
			System.out.println("Failed events sent to " + env.getProperty(IdmdfConstants.IDMDFProperties.REST_URL.getName()) + "/events");
		}
		// the processor threads never end on their own
		System.exit(0);
	}
}
