/*
 * Unit tests for the client buffers and stores: the fixed-size circular buffer and its deep clone,
 * the bounded linear buffer with a blocking read, reuse of one buffer per name, buffer sizes taken
 * from system properties, and the store of failed ECIDs. Tests that change system properties clear
 * them again, because those settings are JVM-wide.
 */
package oracle.idm.diagnostics.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import oracle.idm.diagnostics.client.util.CircularBuffer;
import oracle.idm.diagnostics.client.util.CircularBufferManager;
import oracle.idm.diagnostics.client.util.EventStore;
import oracle.idm.diagnostics.client.util.FailedEcidStore;
import oracle.idm.diagnostics.client.util.LinearBuffer;
import oracle.idm.diagnostics.client.util.LinearBufferManager;
import oracle.idm.diagnostics.common.util.FunctionalityExecutionStatusEnum;
import oracle.idm.diagnostics.common.vo.Event;

import org.junit.Test;

/**
 * The buffers and stores
 */
public class BuffersTest {

	@Test
	public void circularBufferDropsOldestAndItsCloneIsIndependent() {
		// Capacity 2 with three writes: the oldest, first, is expected to be dropped, leaving
		// second at index 0.
		CircularBuffer<Event> buffer = new CircularBuffer<Event>(2);
		for (String name : new String[] { "first", "second", "third" }) {
			Event event = new Event();
			event.setEventName(name);
			buffer.write(event);
		}
		CircularBuffer<Event> snapshot = buffer.deepClone();
		// Changing a record after the clone must not show in the snapshot, which shows that the
		// clone copies the events and not only the list.
		buffer.getRecordList().get(0).setStatus("changed later");

		assertEquals("second", buffer.getRecordList().get(0).getEventName());
		assertEquals(2, buffer.getRecordList().size());
		assertEquals("second", snapshot.getRecordList().get(0).getEventName());
		assertEquals(null, snapshot.getRecordList().get(0).getStatus());
	}

	@Test
	public void linearBufferDropsNewWhenFullAndReadWaits() throws Exception {
		List<String> records = new ArrayList<String>();
		// The test passes its own list so it can check directly what the buffer holds; the
		// capacity is 1.
		LinearBuffer<String> buffer = new LinearBuffer<String>(records, 1);
		ExecutorService reader = Executors.newSingleThreadExecutor();
		Future<String> read = reader.submit(buffer::read);
		Thread.sleep(100);
		assertFalse(read.isDone());
		buffer.write("first");
		assertEquals("first", read.get(5, TimeUnit.SECONDS));
		buffer.write("second");
		// The read already took first out, so second fills the one slot and third is expected to
		// be discarded rather than push second out.
		buffer.write("third");
		reader.shutdown();

		assertEquals(Arrays.asList("second"), records);
	}

	@Test
	public void circularBufferManagerKeepsOneBufferPerName() {
		CircularBufferManager<String> manager = new CircularBufferManager<String>();

		// The same name gives the same buffer even when a different size is asked for.
		assertSame(manager.getCircularBuffer("a", 5), manager.getCircularBuffer("a", 9));
		assertNotSame(manager.getCircularBuffer("a", 5), manager.getCircularBuffer("b", 5));
	}

	@Test
	public void bufferSizesAreReadAgainFromSettings() {
		System.setProperty("idmdf.failedRecordBufferSize", "ten");
		// With unparsable text, defaults of 500 for the event queue and 10 for failed records are
		// expected.
		assertEquals(500, EventStore.getEventStore().getEventQueue().getBufferSize());
		assertEquals(10, LinearBufferManager.getLinearBufferManager().failedRecordBufferSize);
		System.setProperty("idmdf.logsBufferSize", "3");
		System.setProperty("idmdf.failedRecordBufferSize", "1");

		// The same instances now report the new sizes, so sizes are expected to be read from the
		// settings again rather than fixed at creation.
		assertEquals(3, EventStore.getEventStore().getEventQueue().getBufferSize());
		assertEquals(1, LinearBufferManager.getLinearBufferManager().failedRecordBufferSize);
		System.clearProperty("idmdf.logsBufferSize");
		System.clearProperty("idmdf.failedRecordBufferSize");
	}

	@Test
	public void failedEcidIsRecordedOnceAndFailsLaterEventsOfIt() {
		System.setProperty("idmdf.failedRecordBufferSize", "ten");
		FailedEcidStore store = FailedEcidStore.getFailedEcidStore();
		System.clearProperty("idmdf.failedRecordBufferSize");
		assertEquals(10, store.getEventQueue().getBufferSize());
		store.updateExecutionStatus(new Event(), "ecid-1", "FAILURE", FunctionalityExecutionStatusEnum.FUNCTIONALITY_FAILED);
		// Differs from the first ECID only in letter case; it is expected to count as the one
		// already stored.
		store.updateExecutionStatus(new Event(), "ECID-1", "FAILURE", FunctionalityExecutionStatusEnum.FUNCTIONALITY_FAILED);
		store.updateExecutionStatus(new Event(), "ecid-2", "SUCCESS", FunctionalityExecutionStatusEnum.FUNCTIONALITY_NOT_FAILED);
		Event later = new Event();
		// A later successful event of an ECID already marked failed is expected to be turned into
		// a failure.
		store.updateExecutionStatus(later, "ecid-1", "SUCCESS", FunctionalityExecutionStatusEnum.FUNCTIONALITY_NOT_FAILED);

		assertEquals(Arrays.asList("ecid-1"), store.getEventQueue().getRecordList());
		assertEquals(FunctionalityExecutionStatusEnum.FUNCTIONALITY_FAILED, later.getFunctionalFailure());
		assertEquals("FAILURE", later.getStatus());
	}
}
