package oracle.idm.diagnostics.client;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oracle.idm.diagnostics.common.util.FunctionalityExecutionStatusEnum;

import weblogic.diagnostics.context.DiagnosticContextHelper;

/**
 * A domain for the tests, and recording as an application does it
 */
final class TestSupport {

	private TestSupport() {
	}

	/**
	 * Makes a domain home, with config/idmdf.properties when properties is not null, and points DOMAIN_HOME at it
	 */
	static Path domain(String properties) throws IOException {
		Path domain = Files.createTempDirectory("idmdf-domain");
		if (properties != null) {
			Files.createDirectories(domain.resolve("config"));
			Files.writeString(domain.resolve("config/idmdf.properties"), properties);
		}
		System.setProperty("DOMAIN_HOME", domain.toString());
		return domain;
	}

	/**
	 * @return a loopback port that was free a moment ago
	 */
	static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Waits up to ten seconds for the background processing to meet the condition
	 */
	static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
	}

	static EventRecorder start(String eventName, String ecid) {
		EventRecorder recorder = new EventRecorder();
		recorder.startEvent("jdoe", "details of " + eventName, ecid, "Test", "TestClass", "testMethod", eventName,
				"localhost", Thread.currentThread().getId());
		return recorder;
	}

	static void record(String eventName, String ecid, FunctionalityExecutionStatusEnum status) {
		start(eventName, ecid).stopEvent(status.name(), status);
	}

	/**
	 * Runs the work on a new thread, as a new request with its own ECID, and returns that ECID
	 */
	static String onNewThread(Callable<?> work) throws Exception {
		ExecutorService thread = Executors.newSingleThreadExecutor();
		try {
			return thread.submit(() -> {
				work.call();
				return DiagnosticContextHelper.getContextId();
			}).get();
		} finally {
			thread.shutdown();
		}
	}
}
