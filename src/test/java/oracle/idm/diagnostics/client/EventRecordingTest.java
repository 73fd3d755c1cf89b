/*
 * Integration tests that run recording end to end. The class sets up a domain property file, plus
 * a REST service and an SMTP server on loopback ports. Events are recorded through EventRecorder
 * or the recording manager, and the tests wait for what arrives at the REST service or in the
 * mailbox. Settings change through system properties, which Env checks first on each lookup. Each
 * test uses its own event names and ECIDs because the request queue, the mailbox and the
 * notification limits are shared by all tests.
 */
package oracle.idm.diagnostics.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import jakarta.mail.Message;

import oracle.adf.share.logging.ADFLogger;
import oracle.idm.diagnostics.client.util.DetailedLogStore;
import oracle.idm.diagnostics.client.util.EventStore;
import oracle.idm.diagnostics.common.util.FunctionalityExecutionStatusEnum;
import oracle.idm.diagnostics.common.util.SlaBreachedEnum;
import oracle.idm.diagnostics.common.vo.DetailedLog;
import oracle.idm.diagnostics.common.vo.Event;
import oracle.idm.diagnostics.rest.DiagnosticsRestService;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import weblogic.diagnostics.context.DiagnosticContextHelper;

/**
 * Recording started from a domain property file, failed events archived to the REST
 * service stand-in, SLA breaches mailed to GreenMail
 */
public class EventRecordingTest {
	private static final FunctionalityExecutionStatusEnum FAILED = FunctionalityExecutionStatusEnum.FUNCTIONALITY_FAILED;
	private static final FunctionalityExecutionStatusEnum NOT_FAILED = FunctionalityExecutionStatusEnum.FUNCTIONALITY_NOT_FAILED;
	private static final String SLA_FILE = "idmdf.slaDefinedFilePath";
	private static final String IN_MEMORY = "idmdf.inMemoryLoggingEnabled";
	private static DiagnosticsRestService restService;
	private static GreenMail greenMail;

	@BeforeClass
	public static void startRecording() throws IOException {
		// The text is property-file content that sets the failed-record buffer to 100.
		TestSupport.domain("idmdf.failedRecordBufferSize=100\n");
		restService = new DiagnosticsRestService(0);
		// The service starts with port 0, and the URL is built from the port the service reports.
		System.setProperty("idmdf.restUrl", "http://127.0.0.1:" + restService.getPort());
		greenMail = new GreenMail(new ServerSetup(TestSupport.freePort(), "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		EventRecorder.loadProperties();
	}

	@AfterClass
	public static void stopServices() {
		restService.stop();
		greenMail.stop();
	}

	@After
	public void clearSettings() {
		// Only these settings are cleared; the REST URL, the sender, the SMTP host and port, and
		// the per-event SLA properties stay for later tests.
		for (String name : new String[] { SLA_FILE, IN_MEMORY, "idmdf.defaultSla", "idmdf.notification.to",
				"idmdf.notification.limit" }) {
			System.clearProperty(name);
		}
	}

	/**
	 * Waits up to 10 s in total for a POST to the given path whose body contains the text, and
	 * returns that body. Each request is a path and body pair. Requests that do not match are
	 * taken off the queue and lost, so a later call cannot see them.
	 */
	private static String awaitPost(String path, String text) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		String[] request;
		// The timeout shrinks with each poll, so the whole search is bounded and not just each
		// wait. Once the time is used up and the queue is empty, poll returns null.
		while ((request = restService.getRequests().poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
			if (request[0].equals(path) && request[1].contains(text)) {
				return request[1];
			}
		}
		fail("no POST " + path + " with " + text);
		// fail throws, so this line is never reached; Java still requires a return.
		return null;
	}

	private static ADFContextSensitiveLogger logger(Logger wrapped) {
		return new ADFContextSensitiveLogger(new ADFLogger(wrapped));
	}

	@Test
	public void eventsAreRecordedNestedAndOnSeveralThreads() throws Exception {
		ExecutorService threads = Executors.newFixedThreadPool(4);
		List<Future<?>> done = new CopyOnWriteArrayList<Future<?>>();
		// Four threads, each with its own ECID, record ten outer and inner pairs: 4 x 10 x 2 = 80
		// events expected.
		for (int i = 0; i < 4; i++) {
			String ecid = "parallel-" + i;
			done.add(threads.submit(() -> {
				for (int j = 0; j < 10; j++) {
					EventRecorder outer = TestSupport.start("Parallel Outer", ecid);
					EventRecorder inner = TestSupport.start("Parallel Inner", ecid);
					inner.stopEvent("SUCCESS", NOT_FAILED);
					outer.stopEvent("SUCCESS", NOT_FAILED);
				}
			}));
		}
		for (Future<?> future : done) {
			// get rethrows any exception from a worker, so a failure inside a task fails the test.
			future.get();
		}
		threads.shutdown();

		List<Event> recorded = EventStore.getEventStore().getEventQueue().getRecordList().stream()
				.filter(event -> event.getEcid().startsWith("parallel-")).collect(Collectors.toList());
		assertEquals(80, recorded.size());
		for (Event event : recorded) {
			assertEquals("SUCCESS", event.getStatus());
			assertEquals(event.getEndTime() - event.getStartTime(), event.getTimeDifference());
			assertEquals(SlaBreachedEnum.SLA_NOT_BREACHED, event.getSlaBreached());
		}
	}

	@Test
	public void functionalFailureIsQueuedAsFailedRecord() throws Exception {
		TestSupport.record("Failing Event", "ecid-failing", FAILED);

		String event = awaitPost("/events", "ecid-failing");
		assertTrue(event.contains("\"eventName\":\"Failing Event\""));
		assertTrue(event.contains("\"functionalFailure\":\"FUNCTIONALITY_FAILED\""));
	}

	/**
	 * Records an event with a chosen duration without waiting. Start and end times are set so
	 * their difference is exactly millis, and the event goes straight to the recording manager.
	 * The random ECID keeps each call apart.
	 */
	private static Event timed(String eventName, long millis) {
		Event event = new Event();
		event.setEcid(UUID.randomUUID().toString());
		event.setEventName(eventName);
		event.setStatus("SUCCESS");
		event.setStartTime(System.currentTimeMillis());
		event.setEndTime(event.getStartTime() + millis);
		event.setTimeDifference(millis);
		EventRecordingManager.getEventRecordingManager().startEvent(event);
		EventRecordingManager.getEventRecordingManager().stopEvent(event);
		return event;
	}

	private static void assertBreached(Event event, long sla) {
		assertEquals(SlaBreachedEnum.SLA_BREACHED, event.getSlaBreached());
		assertEquals(sla, event.getSla());
	}

	/**
	 * Writes the event elements under an events root to a new temp file and returns its path, so
	 * each call gives a new path.
	 */
	private static String slaFile(String events) throws IOException {
		Path file = Files.createTempFile("functionality-defined-sla", ".xml");
		Files.writeString(file, "<events>" + events + "</events>");
		return file.toString();
	}

	@Test
	public void slaIsTakenFromEventPropertyThenSlaFileThenDefault() throws Exception {
		// The values for File Event are wrapped in spaces and line breaks, which the parser is
		// expected to trim.
		System.setProperty(SLA_FILE, slaFile("<event name=\"Property Event\"><enabled>true</enabled><sla>1000</sla></event>"
				+ "<event name=\"File Event\">\n  <enabled> true </enabled>\n  <sla>\n    100\n  </sla>\n</event>"
				+ "<event name=\"Disabled Event\"><enabled>false</enabled><sla>10</sla></event>"));
		// The per-event setting is idmdf. followed by the event name with its spaces turned into
		// dots; it is expected to win over the 1000 in the file.
		System.setProperty("idmdf.Property.Event", "100");
		System.setProperty("idmdf.defaultSla", "1000");

		assertBreached(timed("Property Event", 100), 100);
		assertEquals(SlaBreachedEnum.SLA_NOT_BREACHED, timed("File Event", 100).getSlaBreached());
		// With an SLA of 100 from the file, 100 ms passes and 101 ms breaches.
		assertBreached(timed("File Event", 101), 100);
		assertEquals(SlaBreachedEnum.SLA_NOT_BREACHED, timed("Disabled Event", 1000).getSlaBreached());
		// A disabled entry is skipped, so the default of 1000 applies.
		assertBreached(timed("Disabled Event", 1001), 1000);
		System.clearProperty("idmdf.defaultSla");
		assertEquals(SlaBreachedEnum.SLA_NOT_BREACHED, timed("Plain Event", 5000).getSlaBreached());
		// With no default set, 5000 ms is expected as the fallback: 5000 passes and 5001 breaches.
		assertBreached(timed("Plain Event", 5001), 5000);
	}

	@Test
	public void slaFileIsReadAgainWhenItsPathChanges() throws Exception {
		System.setProperty(SLA_FILE, slaFile("<event name=\"Reread Event\"><enabled>true</enabled><sla>100</sla></event>"));
		assertBreached(timed("Reread Event", 150), 100);

		// A new temp file means a new path, which is expected to make the SLA file be read again,
		// so 150 ms is within the new SLA of 200.
		System.setProperty(SLA_FILE, slaFile("<event name=\"Reread Event\"><enabled>true</enabled><sla>200</sla></event>"));
		assertEquals(SlaBreachedEnum.SLA_NOT_BREACHED, timed("Reread Event", 150).getSlaBreached());
	}

	@Test
	public void loggerPassesToWrappedLoggerAndBuffersWithThreadEcid() throws Exception {
		List<LogRecord> passed = new CopyOnWriteArrayList<LogRecord>();
		Logger wrapped = Logger.getLogger("wrapped");
		// Only the test handler receives records, so console handlers do not disturb the count
		// below.
		wrapped.setUseParentHandlers(false);
		wrapped.addHandler(new Handler() {
			public void publish(LogRecord record) {
				passed.add(record);
			}

			public void flush() {
			}

			public void close() {
			}
		});
		ADFContextSensitiveLogger logger = logger(wrapped);
		System.setProperty(IN_MEMORY, "true");
		// Logged on a new thread with in-memory logging on; the ECID returned is the one the
		// buffered line must carry.
		String ecid = TestSupport.onNewThread(() -> {
			logger.warning("Source", "method", "buffered {0}", "p1");
			return null;
		});
		System.clearProperty(IN_MEMORY);
		// Logged on the test thread after in-memory logging is turned off; it still reaches the
		// wrapped logger but must not be buffered.
		logger.info("not buffered");

		assertEquals(2, passed.size());
		assertEquals(Level.WARNING, passed.get(0).getLevel());
		assertEquals("buffered {0}", passed.get(0).getMessage());
		List<DetailedLog> buffered = DetailedLogStore.getDetailedLogStore().getDetailedLogQueue().getRecordList();
		List<DetailedLog> ofEcid = buffered.stream().filter(log -> ecid.equals(log.getEcid())).collect(Collectors.toList());
		assertEquals(1, ofEcid.size());
		DetailedLog log = ofEcid.get(0);
		assertEquals("WARNING", log.getLogLevel());
		assertEquals("buffered {0}", log.getLogMessage());
		assertEquals("[p1]", log.getParameters());
		assertEquals("Source", log.getSourceClassName());
		assertEquals("method", log.getSourceMethodName());
		assertTrue(buffered.stream().noneMatch(line -> "not buffered".equals(line.getLogMessage())));
	}

	@Test
	public void slaBreachArrivesAtRestServiceWithEventTreeAndItsLogs() throws Exception {
		// Rest Outer gets a 50 ms SLA, and it spans at least 70 ms of sleeps, so it breaches.
		System.setProperty("idmdf.Rest.Outer", "50");
		System.setProperty(IN_MEMORY, "true");
		ADFContextSensitiveLogger logger = logger(Logger.getLogger("rest"));
		// Written under the test thread's ECID rather than the new thread's, so it must not appear
		// in the event's detailed logs.
		logger.info("line of another ecid");
		String ecid = TestSupport.onNewThread(() -> {
			EventRecorder outer = TestSupport.start("Rest Outer", DiagnosticContextHelper.getContextId());
			logger.info("line of the outer event");
			Thread.sleep(60);
			EventRecorder inner = TestSupport.start("Rest Inner", DiagnosticContextHelper.getContextId());
			logger.info("line of the inner event");
			Thread.sleep(5);
			inner.stopEvent("SUCCESS", NOT_FAILED);
			Thread.sleep(5);
			outer.stopEvent("SUCCESS", NOT_FAILED);
			return null;
		});

		Map<?, ?> event = new ObjectMapper().readValue(awaitPost("/events", ecid), Map.class);
		assertEquals("Rest Outer", event.get("eventName"));
		assertEquals("SLA_BREACHED", event.get("slaBreached"));
		NodeList events = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(((String) event.get("xml")).getBytes(StandardCharsets.UTF_8)))
				.getElementsByTagName("event");
		// Two event elements in document order: the outer one first, then the inner one as its
		// child.
		assertEquals(2, events.getLength());
		assertEquals("Rest Inner", ((Element) events.item(1)).getAttribute("name"));
		assertEquals("Rest Outer", ((Element) events.item(1).getParentNode()).getAttribute("name"));
		String logs = awaitPost("/events/detailedLogs", ecid);
		assertTrue(logs.contains("line of the outer event") && logs.contains("line of the inner event"));
		assertFalse(logs.contains("line of another ecid"));
	}

	private static void mailTo() {
		// Points notifications at the loopback SMTP server; these settings stay set except the
		// recipient, which clearSettings removes.
		System.setProperty("idmdf.notification.to", "ops@example.com");
		System.setProperty("idmdf.notification.from", "idmdf@example.com");
		System.setProperty("idmdf.notification.smtpHost", "127.0.0.1");
		System.setProperty("idmdf.notification.smtpPort", String.valueOf(greenMail.getSmtp().getPort()));
	}

	private static long mails(String eventName) throws Exception {
		long count = 0;
		// The server keeps every message from all tests, so messages are counted by the event name
		// in their subject.
		for (Message mail : greenMail.getReceivedMessages()) {
			if (mail.getSubject().contains(eventName)) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void slaBreachIsMailedWithItsSlaAndLogs() throws Exception {
		mailTo();
		// A 0 ms SLA, so the event is expected to breach and be mailed.
		System.setProperty("idmdf.Mailed.Event", "0");
		System.setProperty(IN_MEMORY, "true");
		ADFContextSensitiveLogger logger = logger(Logger.getLogger("mail"));
		String ecid = TestSupport.onNewThread(() -> {
			EventRecorder recorder = TestSupport.start("Mailed Event", DiagnosticContextHelper.getContextId());
			logger.info("line for the mail");
			recorder.stopEvent("SUCCESS", NOT_FAILED);
			return null;
		});

		TestSupport.await(() -> mails("Mailed Event") > 0);
		// Waits a little longer after the first mail so that a duplicate for the same breach would
		// arrive before the count is checked.
		Thread.sleep(300);
		assertEquals(1, mails("Mailed Event"));
		for (Message mail : greenMail.getReceivedMessages()) {
			if (mail.getSubject().contains("Mailed Event")) {
				assertEquals("SLA breached: Mailed Event (SLA 0 ms)", mail.getSubject());
				String body = GreenMailUtil.getBody(mail);
				assertTrue(body.contains(ecid) && body.contains("line for the mail"));
			}
		}
	}

	@Test
	public void noMailForFunctionalFailureNorWithoutRecipient() throws Exception {
		mailTo();
		TestSupport.record("Unmailed Failure", "ecid-unmailed-failure", FAILED);
		// Waiting for the POST shows that the failure was processed before the mailbox is checked.
		awaitPost("/events", "ecid-unmailed-failure");
		// Without a recipient the factory gives no notifier, so the breach below must not be
		// mailed either.
		System.clearProperty("idmdf.notification.to");
		System.setProperty("idmdf.Unmailed.Breach", "0");
		TestSupport.record("Unmailed Breach", "ecid-unmailed-breach", NOT_FAILED);
		awaitPost("/events", "ecid-unmailed-breach");
		Thread.sleep(500);

		assertEquals(0, mails("Unmailed"));
	}

	@Test
	public void limiterStopsMailsPastTheLimitOfOneName() throws Exception {
		mailTo();
		// At most 2 mails per event name within an hour.
		System.setProperty("idmdf.notification.limit", "2");
		System.setProperty("idmdf.Limited.Event", "0");
		System.setProperty("idmdf.Other.Event", "0");
		for (int i = 0; i < 3; i++) {
			TestSupport.record("Limited Event", "ecid-limited-" + i, NOT_FAILED);
		}
		TestSupport.record("Other Event", "ecid-other", NOT_FAILED);

		// Waits for the 2 allowed Limited Event mails and the Other Event mail, then gives a third
		// Limited Event mail time to show up.
		TestSupport.await(() -> mails("Limited Event") + mails("Other Event") >= 3);
		Thread.sleep(500);
		assertEquals(2, mails("Limited Event"));
		// Other Event has its own count, so the limit reached by Limited Event does not stop it.
		assertEquals(1, mails("Other Event"));
	}
}
