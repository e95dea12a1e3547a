package de.telranix.pasw.device.restclient.restconn.storage.valuereaderimpl;

/**
 * Counter class to count number of stored database records in valuereaders
 */
public class DataBaseStoreCounter {
  private int m_Counter;

  public DataBaseStoreCounter() {
  }

  /**
   * Synchronized because every reader built from one lookup shares this counter instance.
   */
  public synchronized void incr() {
    ++m_Counter;
  }

  public synchronized int getCount() {
    return m_Counter;
  }
}
