package oracle.idm.diagnostics.client.util;

import oracle.idm.diagnostics.client.FailedRecord;
import oracle.idm.diagnostics.common.util.Env;
import oracle.idm.diagnostics.common.util.IdmdfConstants;

/*
 * LinearBufferManager is a singleton class to
 * manage all the failed records buffer.
 *
 */
public class LinearBufferManager {

    private static final int FAILED_RECORD_BUFFER_SIZE = 10; //default size unless specified in the properties
    private static volatile LinearBufferManager failedRecordsBufferManager;
    private LinearBuffer<FailedRecord> failedRecordsBuffer;
    public int failedRecordBufferSize = FAILED_RECORD_BUFFER_SIZE;

    private LinearBufferManager() {
        String failedRecordBufferSizeValue = Env.getEnv().getProperty(IdmdfConstants.IDMDFProperties.FAILED_RECORD_BUFFER_SIZE.getName());
        if (failedRecordBufferSizeValue != null) {
            try {
                failedRecordBufferSize = Integer.parseInt(failedRecordBufferSizeValue);
            } catch (NumberFormatException e) {
                failedRecordBufferSize = FAILED_RECORD_BUFFER_SIZE;
            }
        }
        failedRecordsBuffer = new LinearBuffer<FailedRecord>(failedRecordBufferSize);
    }

    /*
     * Get an instance of LinearBufferManager
     * @return LinearBufferManager
     */

    public static LinearBufferManager getLinearBufferManager() {
        if (failedRecordsBufferManager == null) {
            synchronized (LinearBufferManager.class) {
                if (failedRecordsBufferManager == null) {
                    failedRecordsBufferManager = new LinearBufferManager();
                }
            }
        } else {
            // Update the failed records buffer size if the buffer size has changed. 
            failedRecordsBufferManager.setLinearBufferSize();
        }
        return failedRecordsBufferManager;
    }

    /*
     * Get the failed records buffer
     * @return LinearBuffer
     */
    public LinearBuffer<FailedRecord> getFailedEventBuffer() {
        return failedRecordsBuffer;
    }

    /*
     * Update the buffer size from the properties. Falls back to FAILED_RECORD_BUFFER_SIZE if the value is not a number
     */
    private void setLinearBufferSize() {
        String failedRecordBufferSizeValue = Env.getEnv().getProperty(IdmdfConstants.IDMDFProperties.FAILED_RECORD_BUFFER_SIZE.getName());
        if (failedRecordBufferSizeValue != null) {
            try {
                failedRecordBufferSize = Integer.parseInt(failedRecordBufferSizeValue);
            } catch (NumberFormatException e) {
                failedRecordBufferSize = FAILED_RECORD_BUFFER_SIZE;
            }
            failedRecordsBuffer.setBufferSize(failedRecordBufferSize);
        }
    }
}
