/*
 * Checks that when DOMAIN_HOME has no config/idmdf.properties, recording a failed event leaves the
 * event queue empty and starts no FailedEventProcessor threads.
 */
package oracle.idm.diagnostics.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.idm.diagnostics.client.util.EventStore;
import oracle.idm.diagnostics.common.util.FunctionalityExecutionStatusEnum;

import org.junit.Test;

/**
 * Without the domain property file recording stays off
 */
public class RecordingOffTest {

	@Test
	public void withoutDomainFileNothingIsRecorded() throws Exception {
		TestSupport.domain(null);
		EventRecorder.loadProperties();
		TestSupport.record("Switched Off", "ecid-off", FunctionalityExecutionStatusEnum.FUNCTIONALITY_FAILED);

		assertTrue(EventStore.getEventStore().getEventQueue().getRecordList().isEmpty());
		assertEquals(0, RecordingSwitchTest.processorThreads());
	}
}
