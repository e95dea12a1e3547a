/*
 * Pairs a per-id reentrant lock with the PasswordSetter of its current holder and a user count. A
 * holder calls acquireLock with its setter, does its work, calls awaitPasswordExpiration, then
 * releaseLock. awaitPasswordExpiration reads the setter stored by acquireLock, so it belongs
 * between those two calls, because releaseLock clears the setter. The atomic reference count is
 * separate from the lock: it counts registered users, not the current holder. TransactionLockMap
 * uses the count to drop entries.
 */
package de.telranix.pasw.device.umg96pamid.modbus.passwordtransactions;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handle synchronous access to a single device.
 *
 * Only one thread at a time works with the device; other threads wait on the
 * lock until the modbus communication of the previous thread has ended,
 * including the wait for the password to expire.
 */
public class ModbusPasswordTransfer {

  private final String m_IdString;

  private final AtomicInteger m_RefCount = new AtomicInteger(0);
  private final Lock m_Lock;
  private PasswordSetter m_PasswordSetter;

  public ModbusPasswordTransfer(String idString) {
    m_IdString = idString;
    m_Lock = new ReentrantLock();
  }

  public String getIdString() {
    return m_IdString;
  }

  public void acquireLock(PasswordSetter passwordSetter) {
    LOGGER.log(LOGLEVEL, " lock data transfer for id={0} {1}", new Object[]{m_IdString, Thread.currentThread()});
    m_Lock.lock();
    // The setter is stored only after the lock is held, so waiting threads cannot overwrite the
    // holder's setter.
    m_PasswordSetter = passwordSetter;
    LOGGER.log(LOGLEVEL, " locked data transfer for id={0} {1}", new Object[]{m_IdString, Thread.currentThread()});
  }

  public static final Logger LOGGER = Logger.getLogger(ModbusPasswordTransfer.class.getName());
            
  public static final Level LOGLEVEL = Level.FINE;

  public void releaseLock() {
    LOGGER.log(LOGLEVEL, " unlock data transfer from id={0} {1}", new Object[]{m_IdString, Thread.currentThread()});
    // Cleared while still holding the lock, so the next holder never sees the previous holder's
    // setter.
    m_PasswordSetter = null;
    m_Lock.unlock();
    LOGGER.log(LOGLEVEL, " unlocked data transfer from id={0} {1}", new Object[]{m_IdString, Thread.currentThread()});
  }

  public void awaitPasswordExpiration() {
    long timeToWait = m_PasswordSetter.timeToWaitTilPasswordExpirationInMillisec();
    try {
      // Sleeps for the rest of the relock window; on interruption the wait ends early and is only
      // logged.
      TimeUnit.MILLISECONDS.sleep(timeToWait);
    } catch (InterruptedException ex) {
      LOGGER.log(Level.INFO, "wait process terminated", ex);
    }
  } 

  public int getRefCount() {
    return m_RefCount.get();
  }

  public void increaseRefCount() {
    m_RefCount.incrementAndGet();
  }

  public void decrementRefCount() {
    m_RefCount.decrementAndGet();
  }
}
