package de.telranix.pasw.device.impl.base.impl;

import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.IService;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Tracks the usage and validity of a service.
 */
class ServiceState {

   private static final Log LOG = LogFactory.getLog(ServiceState.class);

  /**
   * If the service still may be used.
   */
  private final AtomicBoolean m_Valid = new AtomicBoolean(true);
  
  /**
   * The lock that will be used for the synchronizing open/close/invalidate counter operations
   */
  private final ReadWriteLock m_Lock = new ReentrantReadWriteLock();
  
  /**
   * The service.
   */
  private final IService m_Service;

  /**
   * Listener for the service.
   */
  private final CopyOnWriteArrayList<IInvalidationListener> m_Listener;

  /**
   * A runnable callback that is executed after the invalidation, before the listeners of this
   * {@link ServiceState} are notified.
   */
  private final Runnable m_PostInvalidateCb;

  /**
   * open / close usage counter.
   * 
   * <p>
   * When the counter goes back to 0 on {@link #close()}, the service invalidates itself.
   * </p>
   * 
   * <p>
   * All write/read to/from actions on this member variable must be surrounded by the inner locks of
   * {@link #m_Lock}.
   * </p>
   */
  private volatile int m_Counter = 0;

  public ServiceState(IService service, Runnable postInvalidateCb) {
    m_PostInvalidateCb = postInvalidateCb;
    m_Listener = new CopyOnWriteArrayList<>();
    m_Service = service;
  }

  /**
   * Marks this {@link ServiceState} to be in use.
   * <p>
   * The caller must eventually invoke {@link #close()}!
   * </p>
   * 
   * @return true if this call marked this {@link ServiceState} and it can be used now.
   */
  public boolean open() {
    boolean result = false;

    // Check if the service is valid and if so increment the usage counter.
    m_Lock.readLock().lock();
    try {
      if (m_Valid.get()) {
        // Mark the service as used by increasing the counter.
        m_Lock.readLock().unlock();
        m_Lock.writeLock().lock();
        try {
          if (m_Valid.get()) {
            // increment the counter if and only if the service is still valid.
            // If the caller releases it with close() it must be in a valid state, and the counter
            // will corrupt the close() / invalidate logic within this class.
            m_Counter++;
            result = true;
          }
          // Downgrade: taking the read lock while holding the write lock is allowed. It keeps the
          // unlock in the outer finally balanced.
          m_Lock.readLock().lock();
        } finally {
          m_Lock.writeLock().unlock();
        }
      }
    } finally {
      m_Lock.readLock().unlock();
    }

    if (LOG.isDebugEnabled()) {
      // The counter is read outside the lock, so the logged value may already be stale.
      LOG.debug("open: " + m_Service.getClass().getName() + " : " + m_Counter);
    }
    return result;
  }

  /**
   * Releases a service.
   */
  public void close() {
    boolean firstWantToClose = false;

    // Decrement the counter and if zero then the caller is first to call invalidate.
    m_Lock.writeLock().lock();
    try {
      // Only the close that brings the counter to zero can invalidate. compareAndSet keeps this
      // from repeating an earlier invalidate().
      if (--m_Counter == 0) {
        firstWantToClose = m_Valid.compareAndSet(true, false);
      }
    } finally {
      m_Lock.writeLock().unlock();
    }

    // Only the caller that switched the state to invalid performs the invalidation.
    if (firstWantToClose) {
      // Invalidate the service and notify all listeners.
      m_Service.invalidate();
      // Order is fixed: service first, then the callback, then listeners. This runs after the lock
      // is released, and open() already sees the state as invalid.
      m_PostInvalidateCb.run();
      for (IInvalidationListener listener : m_Listener) {
        listener.invalidated(m_Service);
      }
    }

    if (LOG.isDebugEnabled()) {
      LOG.debug("close: " + m_Service.getClass().getName() + " : " + m_Counter);
    }
  }

  /**
   * Marks this {@link ServiceState} as invalid.
   * <p>
   * Will invoke the {@link #m_PostInvalidateCb} and then
   * {@link IInvalidationListener#invalidated(IService)} for all subscribed listeners.
   * </p>
   * <p>
   * This method can be invoked safely in any order by multiple parties.
   * </p>
   */
  public void invalidate() {
    boolean firstWantToInvalidate;
    try {
      m_Lock.writeLock().lock();
      // Marks the state invalid whatever the usage counter is, and later open() calls return
      // false. The service's own invalidate() is called only from close().
      firstWantToInvalidate = m_Valid.compareAndSet(true, false);
    } finally {
      m_Lock.writeLock().unlock();
    }

    if (firstWantToInvalidate) {
      m_PostInvalidateCb.run();
      for (IInvalidationListener listener : m_Listener) {
        listener.invalidated(m_Service);
      }
    }
  }

  public boolean isValid() {
    return m_Valid.get();
  }

  void addInvalidationListener(IInvalidationListener listener) {
    // addIfAbsent registers each listener once, so it is notified at most once.
    m_Listener.addIfAbsent(listener);
  }

  void removeInvalidationListener(IInvalidationListener listener) {
    m_Listener.remove(listener);
  }
  
}
