/*
 * Keeps a lazily created FIFO of pending FutureHolder entries for one queue ID, together with a
 * used flag and a high-water mark, all guarded by a single ReentrantLock. Every public accessor
 * except getQueueID and getLock runs its body through perform, which holds the lock for the whole
 * body. Callers put entries and mark the queue used; polling until null and then clearing the used
 * state discards the empty list, so an idle queue holds no storage. Equality and hashing use only
 * the queue ID, so instances can be keyed by ID in sets or maps.
 */
package de.telranix.pasw.project.base.devicesyncsubmit;

import de.telranix.pasw.project.base.devicesyncapi.IQueueItemIdent;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A queue for concurrently submitted requests going to be processed in the future and the lock which guards the queue.
 * <br>
 * Access to this queue must be guarded by the lock. To guarantee this, the access must be performed within a call to {@link #perform}.
 *
 */
public class FutureQueue<K, V, T extends IQueueItemIdent>
{

  private static final Logger LOGGER = Logger.getLogger(FutureQueue.class.getName());

  /**
   * The queue.
   */
  private Queue<FutureHolder<K, V, T>> m_Queue = null;

  /**
   * Tracks whether the queue is in use independently of m_Queue; it can be true while the list is
   * still null.
   */
  private boolean m_HasQueue = false;

  private final Lock m_Lock = new ReentrantLock();

  /**
   * Largest size seen by getQueueSize; it is only updated when a size is read, which happens
   * around each put, get and clear.
   */
  private int m_MaxSize = 0;

  private final String m_QueueID;

  public FutureQueue(String queueID)
  {
    m_QueueID = queueID;
  }

  public String getQueueID()
  {
    return m_QueueID;
  }

  @Override
  public int hashCode()
  {
    return Objects.hashCode(m_QueueID);
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == this)
    {
      return true;
    }
    if ((obj == null) || (getClass() != obj.getClass()))
    {
      return false;
    }
    final FutureQueue<?, ?, ?> _obj = (FutureQueue<?, ?, ?>) obj;
    return Objects.equals(this.m_QueueID, _obj.m_QueueID);
  }

  public Lock getLock()
  {
    return m_Lock;
  }

  public boolean hasAlreadyQueue()
  {
    return perform(() -> m_HasQueue);
  }

  public void setUsedState()
  {
    perform(() ->
    {
      m_HasQueue = true;
      return null;
    });
  }

  public void putEntryToQueue(FutureHolder<K, V, T> element)
  {
    perform((elementIntern) ->
    {
      final var queueSizeBefore = getQueueSize().orElse(null);
      // Created on the first put and dropped again by clearUsedState once empty.
      if (m_Queue == null)
      {
        m_Queue = new LinkedList<>();
      }
      m_Queue.offer(elementIntern);
      final var queueSizeAfter = getQueueSize().orElse(null);
      logDebug(" --- queue size : before={0} after={1}", new Object[]
       {
         queueSizeBefore, queueSizeAfter
       });
      return null;
    }, element);
  }

  /**
   * If queue is not yet initialized or it is empty {@code null} will be returned.
   *
   * @return an entry from the Queue or {@code null} if queue is {@code null} or empty.
   */
  public FutureHolder<K, V, T> getEntryFromQueue()
  {
    return perform(() ->
    {
      final var queueSizeBefore = getQueueSize().orElse(null);
      final FutureHolder<K, V, T> result
              = Optional.ofNullable(m_Queue)
              .map((queue) -> queue.isEmpty() ? null : queue.poll())
              .orElse(null);
      final var queueSizeAfter = getQueueSize().orElse(null);
      logDebug(" --- queue size : before={0} after={1}", new Object[]
       {
         queueSizeBefore, queueSizeAfter
       });
      return result;
    });
  }

  public void clearUsedState()
  {
    perform(() ->
    {
      // Only checked with assertions enabled; otherwise a non-empty queue falls through both
      // branches, so the list is kept and m_HasQueue stays unchanged.
      assert getQueueSize().orElse(0) == 0 : "queue must be empty";
      logDebug(" --- queue size = {0}", getQueueSize().orElse(null));
      final Optional<Queue<FutureHolder<K, V, T>>> queue = Optional.ofNullable(m_Queue);
      if (!queue.isPresent())
      {
        m_HasQueue = false;
      }
      else if (queue.map(Collection::isEmpty).orElse(false))
      {
        logDebug(" --- remove queue");
        m_HasQueue = false;
        m_Queue.clear();
        m_Queue = null;
      }
      return null;
    });
  }

  private void logDebug(String message, Object[] params)
  {
    if (LOGGER.isLoggable(Level.FINER))
    {
      LOGGER.log(Level.FINER, message, params);
    }
  }

  private void logDebug(String message, Object param)
  {
    if (LOGGER.isLoggable(Level.FINER))
    {
      LOGGER.log(Level.FINER, message, param);
    }
  }

  private void logDebug(String message)
  {
    if (LOGGER.isLoggable(Level.FINER))
    {
      LOGGER.log(Level.FINER, message);
    }
  }

  /**
   * Also writes m_MaxSize, so callers must hold the lock; every caller here runs inside perform.
   */
  private Optional<Integer> getQueueSize()
  {
    final var size = Optional.ofNullable(m_Queue).map(Collection::size);
    m_MaxSize = Math.max(m_MaxSize, size.orElse(0));
    return size;
  }

  private <U, T> T perform(Function<U, T> fn, U value)
  {
    // The lock is taken before try, so a failed lock() never reaches unlock(), and finally
    // releases it even when fn throws.
    m_Lock.lock();
    try
    {
      return fn.apply(value);
    }
    finally
    {
      m_Lock.unlock();
    }
  }

  private <T> T perform(Supplier<T> supplier)
  {
    m_Lock.lock();
    try
    {
      return supplier.get();
    }
    finally
    {
      m_Lock.unlock();
    }
  }

  public int getMaxQueueSize()
  {
    return perform(() -> m_MaxSize);
  }

}
