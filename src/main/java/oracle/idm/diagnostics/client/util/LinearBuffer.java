package oracle.idm.diagnostics.client.util;

import java.util.ArrayList;
import java.util.List;

import oracle.idm.diagnostics.common.debug.DebugLogger;

/**
 * A bounded buffer used in a producer-consumer manner. Readers
 * wait until a record is available; records written while the
 * buffer is full are dropped.
 */
public class LinearBuffer<E> {

    private List<E> recordList;
    private int bufferSize;

    public LinearBuffer(int bufferSize) {
        this.bufferSize = bufferSize;
        recordList = new ArrayList<E>(bufferSize);
    }

    public LinearBuffer(List<E> recordList, int bufferSize) {
        this.recordList = recordList;
        this.bufferSize = bufferSize;
    }

    public synchronized boolean isBufferFull() {
        return recordList.size() >= bufferSize;
    }

    /*
     * This method stays in wait mode until it gets a record from 
     * the buffer and then returns it. Returns null if interrupted.
     * @return E
     */
    public synchronized E read() {
        E record = null;
        try{
        while (recordList.isEmpty()) {
                    wait();
            }
            record = recordList.remove(0);
        } catch (InterruptedException ie) {
                    if (DebugLogger.isDebugMode()) {
                DebugLogger.logException(ie);
            }
        }
        return record;
    }

    /*
     * This method writes the record to the buffer if it is not full.
     * @param record record to write
     */
    public synchronized void write(E record) {
        if (!isBufferFull()) {
            recordList.add(record);
            notifyAll();

        }

    }

    /*
     * Update the buffer size.
     * @param bufferSize
     */
    public void setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
    }
}
