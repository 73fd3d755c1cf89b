/*
 * Checks what happens when in-memory logging is on and the REST URL points at a loopback port that
 * was free a moment ago, so the REST service is expected to be unreachable. Two failed events are
 * recorded, each on its own thread. Each event must then appear exactly once in
 * eventDetails.log.0, and its severe log line exactly once in detailedLogs.log.0, with no content
 * crossing between the two files.
 */
package oracle.idm.diagnostics.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;

import oracle.adf.share.logging.ADFLogger;
import oracle.idm.diagnostics.common.util.FunctionalityExecutionStatusEnum;

import org.junit.Test;

import weblogic.diagnostics.context.DiagnosticContextHelper;

/**
 * With the REST service not reachable, failed events and their logs go to files
 */
public class FileArchivingTest {

	private static String read(Path file) throws Exception {
		// A file that does not exist yet reads as empty, so the polling in await can start before
		// archiving has written anything.
		return Files.exists(file) ? Files.readString(file) : "";
	}

	private static int count(String text, String part) {
		// Counts matches by splitting, with part treated as a regular expression; the limit -1
		// keeps trailing empty pieces, so "a x a" split on "a" gives three pieces and a count of
		// 2.
		return text.split(part, -1).length - 1;
	}

	@Test
	public void failedEventsAndTheirLogsLandOnceInTheirOwnFiles() throws Exception {
		Path domain = TestSupport.domain("idmdf.inMemoryLoggingEnabled=true\nidmdf.restUrl=http://127.0.0.1:"
				+ TestSupport.freePort() + "\n");
		// Runs after domain() so that the properties just written under the new DOMAIN_HOME are
		// the ones loaded.
		EventRecorder.loadProperties();
		ADFContextSensitiveLogger logger = new ADFContextSensitiveLogger(new ADFLogger(Logger.getLogger("files")));
		for (int i = 1; i <= 2; i++) {
			String n = String.valueOf(i);
			// Each event runs on a new thread, which gives it its own ECID, so its severe line can
			// be tied to that event alone.
			TestSupport.onNewThread(() -> {
				EventRecorder recorder = TestSupport.start("Archived Event " + n, DiagnosticContextHelper.getContextId());
				logger.severe("line of thread " + n);
				recorder.stopEvent("FAILURE", FunctionalityExecutionStatusEnum.FUNCTIONALITY_FAILED);
				return null;
			});
		}

		Path events = domain.resolve("servers/IDMDiagnosticsLogs/eventDetails.log.0");
		Path logs = domain.resolve("servers/IDMDiagnosticsLogs/detailedLogs.log.0");
		TestSupport.await(() -> read(events).contains("Archived Event 2") && read(events).contains("Archived Event 1")
				&& read(logs).contains("line of thread 1") && read(logs).contains("line of thread 2"));
		// Waits a little after the condition holds so that any duplicate write has time to land
		// before the exactly-once counts.
		Thread.sleep(300);
		for (String n : new String[] { "1", "2" }) {
			assertEquals(1, count(read(events), "Event Name: Archived Event " + n));
			assertEquals(1, count(read(logs), "line of thread " + n));
		}
		assertFalse(read(events).contains("line of thread"));
		assertFalse(read(logs).contains("Archived Event"));
	}
}
