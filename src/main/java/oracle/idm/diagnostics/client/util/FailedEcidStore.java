package oracle.idm.diagnostics.client.util;

import oracle.idm.diagnostics.common.util.Env;
import oracle.idm.diagnostics.common.util.FunctionalityExecutionStatusEnum;
import oracle.idm.diagnostics.common.util.IdmdfConstants;
import oracle.idm.diagnostics.common.vo.Event;

/**
 * Singleton that keeps the recently failed ECIDs in a circular buffer
 * whose size can be configured through the FAILED_RECORD_BUFFER_SIZE property.
 *
 */
public class FailedEcidStore  {
    private static final int FAILED_RECORD_BUFFER_SIZE = 10; //default size unless specified in the properties
    private static volatile FailedEcidStore failedEcidStore;
    private CircularBuffer<String> eventQueue;
    private int failedEcidBufferSize = FAILED_RECORD_BUFFER_SIZE;

    private FailedEcidStore() {
        eventQueue = new CircularBuffer<String>(failedEcidBufferSize);
        setEventQueueSize();
    }

    public static FailedEcidStore getFailedEcidStore() {
        if (failedEcidStore == null) {
            synchronized (FailedEcidStore.class) {
                if (failedEcidStore == null) {
                    failedEcidStore = new FailedEcidStore();
                }
            }
        } else {
            // Update the eventQueue size if the buffer size has changed. 
            failedEcidStore.setEventQueueSize();
        }
        return failedEcidStore;
    }

    private void setEventQueueSize() {
        String failedEcidListSizeString =  Env.getEnv().getProperty(IdmdfConstants.IDMDFProperties.FAILED_RECORD_BUFFER_SIZE.getName());
        if (failedEcidListSizeString != null) {
            try {
                failedEcidBufferSize = Integer.parseInt(failedEcidListSizeString);
            } catch (NumberFormatException e) {
                failedEcidBufferSize = FAILED_RECORD_BUFFER_SIZE;
            }
            eventQueue.setBufferSize(failedEcidBufferSize);
        }
    }

    public CircularBuffer<String> getEventQueue() {

        return eventQueue;
    }

    /*
     * updateExecutionStatus records the ECID of a failed functionality and checks whether the given ECID has failed before
     * @param event : Event object
     * @param ecid : The ECID to check or record
     * @param status : Status of child functionality, values Success/Failure
     * @param functionalityFailure : FUNCTIONALITY_NOT_FAILED/FUNCTIONALITY_FAILED
     */
    public void updateExecutionStatus(Event event, String ecid, String status, FunctionalityExecutionStatusEnum functionalityFailure) {
        CircularBuffer<String> failedEcidQueue = getFailedEcidStore().getEventQueue();

        FunctionalityExecutionStatusEnum childFunctionalityFailed = FunctionalityExecutionStatusEnum.FUNCTIONALITY_NOT_FAILED;

        for (String affectedEcid : failedEcidQueue.getRecordList()) {
            if (affectedEcid.equalsIgnoreCase(ecid)) {
                childFunctionalityFailed = FunctionalityExecutionStatusEnum.FUNCTIONALITY_FAILED;
                break;
            }
        }
        if (functionalityFailure == FunctionalityExecutionStatusEnum.FUNCTIONALITY_FAILED) {
            if (childFunctionalityFailed == FunctionalityExecutionStatusEnum.FUNCTIONALITY_NOT_FAILED) {
                failedEcidQueue.getRecordList().add(ecid);
            }
        } else {
            if (childFunctionalityFailed == FunctionalityExecutionStatusEnum.FUNCTIONALITY_FAILED) {
                functionalityFailure = FunctionalityExecutionStatusEnum.FUNCTIONALITY_FAILED;
                status = "FAILURE";
                event.setFunctionalFailure(functionalityFailure);
                event.setStatus(status);
            }
        }
    }
}
