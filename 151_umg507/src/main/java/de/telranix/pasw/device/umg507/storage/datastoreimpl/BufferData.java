package de.telranix.pasw.device.umg507.storage.datastoreimpl;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.TimeInFutureException;
import de.telranix.pasw.device.umg507.storage.datastore.IAvgValueContainer;
import de.telranix.pasw.device.umg507.storage.values.ValueTimePuffer;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *
 * buffers averaged values, ordered by time, before they are written to the storage
 *
 */
public abstract class BufferData extends BaseData implements IAvgValueContainer {

  /**
   * Advanced only in storeValuesToDB and never decreases, because it is taken with Math.max; 0
   * until something is stored.
   */
  private long m_LastDate = 0;

  /**
   * The three fields form a doubly linked list kept ascending by end time, then by avg time.
   */
  private ValueTimePuffer m_FirstElement = null;
  private ValueTimePuffer m_LastElement = null;
  /**
   * The element touched last, used as the search start because consecutive inserts usually hit the
   * same or a neighbouring slot.
   */
  private ValueTimePuffer m_ActElement = null;

  /**
   * Same elements as the linked list but in insertion order; sorted only when flushing.
   */
  private final List<ValueTimePuffer> m_Values = new ArrayList<ValueTimePuffer>();

  
  public BufferData(IStorageValues storageValues) {
    super(storageValues);
  }
  
  @Override
  public long getLastDate() {
    return m_LastDate;
  }
  
  protected abstract void doBeforeInsertValue(long mytime) throws StorageException;

  protected abstract void doAfterInsertValue(long mytime);

  /**
   * puts a single value to the data store
   *
   * @param VType
   * @param avgtime
   * @param mytime
   * @param f
   * @throws StorageException
   */
  @Override
  public void insertvalue(ValueType VType, int avgtime, long mytime, Float f) throws StorageException {
    // The hook runs before the buffer changes, so a thrown StorageException leaves the buffer
    // untouched.
    doBeforeInsertValue(mytime);
    ValueTimePuffer timepuffer = getValueTimePuffer(avgtime, mytime);
    timepuffer.addValue(VType, f);
    doAfterInsertValue(mytime);
  }

  /**
   * puts a single value to the data store
   *
   * @param VType
   * @param avgtime
   * @param mytime
   * @param f
   * @throws StorageException
   */
  @Override
  public void insertvalue(ValueType VType, int avgtime, long mytime, Float f, Float minfloat, Float maxfloat) throws StorageException {
    doBeforeInsertValue(mytime);
    ValueTimePuffer timepuffer = getValueTimePuffer(avgtime, mytime);
    timepuffer.addValue(VType, f, minfloat, maxfloat);
    doAfterInsertValue(mytime);
  }

  /**
   * Links a new element between previous and next; a null neighbour means it becomes the new head
   * or tail.
   */
  private ValueTimePuffer insertNewTime(ValueTimePuffer previous, ValueTimePuffer next, long endtime, int avgtime) {
    ValueTimePuffer tp = new ValueTimePuffer(endtime, avgtime);
    tp.setPrevious(previous);
    tp.setNext(next);

    if (previous != null) {
      previous.setNext(tp);
    } else {
      m_FirstElement = tp;
    }

    if (next != null) {
      next.setPrevious(tp);
    } else {
      m_LastElement = tp;
    }

    m_Values.add(tp);
    return tp;
  }

  /**
   * Returns the slot for (date, avgtime), creating it at its sorted position if needed; the result
   * becomes the current element.
   */
  private ValueTimePuffer getValueTimePuffer(int avgtime, long date) {
    ValueTimePuffer tp = null;
    //Leeres Array, den ersten Wert anhängen!
    if (m_ActElement == null) {
      tp = insertNewTime(null, null, date, avgtime);
    }

    //Wert existiert schon!
    if (tp == null && m_ActElement.compareTo(date, avgtime) == 0) {
      tp = m_ActElement;
    }

    //Wert ist kleiner als das erste Element!
    if (tp == null && m_FirstElement.compareTo(date, avgtime) == 1) {
      tp = insertNewTime(null, m_FirstElement, date, avgtime);
    }

    //Wert ist grösser als das letzte Element!
    if (tp == null && m_LastElement.compareTo(date, avgtime) == -1) {
      tp = insertNewTime(m_LastElement, null, date, avgtime);
    }

    //Wert ist kleiner als das aktuelle Element?
    if (tp == null && m_ActElement.compareTo(date, avgtime) == 1) {
      tp = insertBeforeActual(date, avgtime);
    }

    //Wert ist grösser als das aktuelle Element?
    if (tp == null && m_ActElement.compareTo(date, avgtime) == -1) {
      tp = insertAfterActual(date, avgtime);
    }

    m_ActElement = tp;
    return tp;
  }

  private ValueTimePuffer insertBeforeActual(long date, int avgtime) {
    ValueTimePuffer act = m_ActElement;
    //gehe zum ersten Element, das gleich ist oder kleiner als unser Datum
    while (act.compareTo(date, avgtime) == 1 && act.getPrevious() != null) {
      act = act.getPrevious();
    }

    ValueTimePuffer tp = null;

    if (act.compareTo(date, avgtime) == 0) {
      tp = act;
    } else if (act.getPrevious() == null
            && act.compareTo(date, avgtime) == 1) {
      tp = insertNewTime(null, act, date, avgtime);
    } else {
      // Here act is earlier than date, so the new slot goes directly after it.
      tp = insertNewTime(act, act.getNext(), date, avgtime);
    }
    return tp;
  }

  private ValueTimePuffer insertAfterActual(long date, int avgtime) {
    ValueTimePuffer act = m_ActElement;
    //gehe zum nächsten Element, das gleich ist oder größer als unser Datum
    while (act.compareTo(date, avgtime) == -1 && act.getNext() != null) {
      act = act.getNext();
    }

    ValueTimePuffer tp = null;

    if (act.compareTo(date, avgtime) == 0) {
      tp = act;
    } else if (act.getNext() == null
            && act.compareTo(date, avgtime) == -1) {
      tp = insertNewTime(act, null, date, avgtime);
    } else {
      // Here act is later than date, so the new slot goes directly before it.
      tp = insertNewTime(act.getPrevious(), act, date, avgtime);
    }
    return tp;
  }

  /**
   * Unlinks every node in both directions so no chain of old elements survives the clear.
   */
  private void clearValuesLinkedList() {
    //sicherstellen, dass keine Daten verbraten werden
    m_ActElement = null;

    //Liste einmal durchgehen und Daten freigeben
    ValueTimePuffer tp = m_FirstElement;

    //sicherstellen, dass keine Daten verbraten werden
    m_FirstElement = null;
    m_LastElement = null;

    //liste durchgehen und freigeben
    while (tp != null) {
      ValueTimePuffer next = tp.getNext();

      if (next != null) {
        next.setPrevious(null);
      }

      tp.setNext(null);
      tp = next;
    }
  }

  @Override
  public boolean storeValuesToDB() throws StorageException {
    boolean datastored = false;

    if (!m_Values.isEmpty()) {
      // Sorting gives storage the intervals in ascending time order, e.g. end 10 before end 20,
      // and equal ends by avg time.
      Collections.sort(m_Values);

      for (ValueTimePuffer tp : m_Values) {
        try {
          getStorageValues().storeValues(tp.getStartTime(), tp.getEndTime(), tp.getAvgTime(), tp.getValues());
          datastored = true;
          m_LastDate = Math.max(m_LastDate, tp.getEndTime());
        } catch (TimeInFutureException ex) {
          if (isDataConsitent()) {
            markDataAsInconsitent(ex);
          }
        }
      }
    }
    // Rejected slots are discarded together with the stored ones.
    clearValues();
    return datastored;
  }

  @Override
  public void closeContent() {
    // Discards the buffer without storing anything.
    clearValues();
  }

  private void clearValues() {
    m_Values.clear();
    //Verkettete Liste freigeben
    clearValuesLinkedList();
  }
}
