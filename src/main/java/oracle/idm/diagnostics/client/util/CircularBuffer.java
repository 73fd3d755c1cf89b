/*
 * Holds up to bufferSize records in arrival order, drops the oldest on write once full, and hands
 * records out oldest first on read. read and write both lock the buffer instance, so a reader
 * blocked in wait() is woken by a writer's notifyAll() on the same object. deepClone copies only
 * Event and DetailedLog records into a new buffer with the same size limit.
 */
package oracle.idm.diagnostics.client.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.idm.diagnostics.common.vo.DetailedLog;
import oracle.idm.diagnostics.common.vo.Event;

/**
 * <B>Intent: </B> This class is a circular buffer implementation which is
 * thread-safe. We can initialize the size of buffer using buffer size
 * attribute
 *
 */
public class CircularBuffer<E>
{
  private List<E> recordList;
  private int bufferSize;

  /**
   * @param bufferSize
   */
  public CircularBuffer(int bufferSize)
  {
    this.bufferSize = bufferSize;
    recordList = new CopyOnWriteArrayList<E>();
  }

  /**
   * Keeps the caller's list itself rather than a copy, so changes through either the buffer or the
   * list are seen by both.
   */
  public CircularBuffer(List<E> recordList, int bufferSize)
  {
    this.bufferSize = bufferSize;
    this.recordList = recordList;
  }

  public synchronized boolean isBufferFull()
  {
    return recordList.size() >= bufferSize;
  }

  public synchronized E read()
  {
    E record = null;
    try
    {
      // A loop rather than an if, because a woken reader may find the list already emptied by
      // another reader; if the thread is interrupted, the stack trace is printed and null is
      // returned.
      while (recordList.isEmpty())
      {
        wait();
      }

      record = recordList.remove(0);
    }
    catch (InterruptedException ie)
    {
      ie.printStackTrace();
    }
    return record;
  }

  public synchronized void write(E record)
  {
    // Removes oldest entries until the list is below the limit, so a lowered size trims several at
    // once: 5 entries with a size of 3 lose 3 before the add, leaving 3.
    while (isBufferFull())
    {
      recordList.remove(0);
    }
    recordList.add(record);
    notifyAll();
  }

  /**
   * Returns the live list, not a copy, and reading it takes no lock on the buffer.
   */
  public List<E> getRecordList()
  {
    return recordList;
  }

  @SuppressWarnings("unchecked")
  public CircularBuffer<E> deepClone()
  {
    List<E> genericList = new ArrayList<E>();
    for (E e : getRecordList())
    {
      // Records of any other type are left out of the clone.
      if (e instanceof Event)
      {
        genericList.add((E) ((Event) e).deepClone());
      }

      else if (e instanceof DetailedLog)
      {
        genericList.add((E) ((DetailedLog) e).deepClone());
      }

    }
    return new CircularBuffer<E>(genericList, getBufferSize());
  }

  public int getBufferSize()
  {
    return bufferSize;
  }

  public void setBufferSize (int bufferSize)
  {
    this.bufferSize = bufferSize;
  }

  public void setRecordList (List<E> recordList)
  {
    this.recordList = recordList;
  }
}
