package oracle.idm.diagnostics.client.util;

import java.util.HashMap;

/**
 * This class is used to manage multiple circular buffers.
 * Each circular buffer is identified by a buffer name, and is a separate queue.
 */
public class CircularBufferManager<T>
{
  private HashMap<String, CircularBuffer<T>> circularBufferMap;

  public CircularBufferManager()
  {
    circularBufferMap = new HashMap<String, CircularBuffer<T>>();
  }

  /**
   * If no circular buffer by the name bufferName exists, create a new buffer.
   * Retrieve and return the circular buffer associated with the name bufferName.
   * @param bufferName
   * @param bufferSize
   * @return Object
   * */
  public synchronized Object getCircularBuffer(String bufferName, int bufferSize)
  {
    CircularBuffer<T> circularBuffer = circularBufferMap.get(bufferName);
    if (circularBuffer == null)
    {
      circularBuffer = new CircularBuffer<T>(bufferSize);
      circularBufferMap.put(bufferName, circularBuffer);
    }
    return circularBuffer;
  }
}
