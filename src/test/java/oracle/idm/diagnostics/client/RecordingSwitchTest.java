/*
 * Checks that a domain file with debugMode on and threadPoolSize 3 turns recording on. A recorded
 * event reaches the event store queue, three FailedEventProcessor threads run, and the DebugLogs
 * folder gets error.log and consoleLogs.log.
 */
package oracle.idm.diagnostics.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import oracle.idm.diagnostics.client.util.EventStore;
import oracle.idm.diagnostics.common.util.FunctionalityExecutionStatusEnum;

import org.junit.Test;

/**
 * Recording is on once the domain property file is read
 */
public class RecordingSwitchTest {

	/**
	 * Counts live threads that have a FailedEventProcessor frame anywhere on their stack, so it
	 * sees pool threads while they run or wait inside that class.
	 */
	static long processorThreads() {
		return Thread.getAllStackTraces().values().stream().filter(trace -> Arrays.stream(trace)
				.anyMatch(frame -> frame.getClassName().equals(FailedEventProcessor.class.getName()))).count();
	}

	@Test
	public void domainFileStartsRecordingProcessorsAndDebugLogs() throws Exception {
		Path domain = TestSupport.domain("idmdf.debugMode=true\nidmdf.threadPoolSize=3\n");
		// Both console streams are put back in finally, so any replacement made while loading in
		// debug mode does not outlast this block.
		PrintStream err = System.err;
		PrintStream out = System.out;
		try {
			EventRecorder.loadProperties();
			// Stops a recorder that was never started; the assertion on error.log below expects
			// this call to write its message there.
			new EventRecorder().stopEvent("SUCCESS", FunctionalityExecutionStatusEnum.FUNCTIONALITY_NOT_FAILED);
		} finally {
			System.setErr(err);
			System.setOut(out);
		}
		TestSupport.record("Switched On", "ecid-on", FunctionalityExecutionStatusEnum.FUNCTIONALITY_NOT_FAILED);

		assertEquals("Switched On", EventStore.getEventStore().getEventQueue().getRecordList().get(0).getEventName());
		// Gives the processor pool time to start its threads before they are counted.
		Thread.sleep(200);
		assertEquals(3, processorThreads());
		Path debugLogs = domain.resolve("servers/IDMDiagnosticsLogs/DebugLogs");
		assertTrue(Files.readString(debugLogs.resolve("error.log")).contains("stopEvent() called before starting an event"));
		assertTrue(Files.exists(debugLogs.resolve("consoleLogs.log")));
	}
}
