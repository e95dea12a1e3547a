package de.telranix.pasw.project.base.online;

import de.telranix.pasw.performance.core.performance.api.IHistogram;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.util.Optional;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Executor for online threads which gathers statistics about execution
 * duration.
 */
public class OnlineThreadPoolExecutor extends ThreadPoolExecutor {

  /** Stores the start time of the current execution of the thread. */
  private final ThreadLocal<Long> m_LastRun;

  /** Histogram to collect execution times. */
  private final Optional<IHistogram> m_ExeDurationHistogram;

  /** This ID serves for identification on log messages. */
  private final String m_PoolID;

  private final AtomicLong m_FailedCount = new AtomicLong();

  /**
   * Creates a new executor for online service threads.
   *
   * @param poolID identification of this pool
   * @param nrThreads nr of worker threads
   * @param threadFactory factory to create worker threads
   * @param exeDurationHistogram histogram to collect execution times
   */
  public OnlineThreadPoolExecutor( final String poolID, final int nrThreads, final ThreadFactory threadFactory, Optional<IHistogram> exeDurationHistogram) {
    // Core and maximum size are both nrThreads and the queue is unbounded, so the pool never grows
    // past nrThreads and surplus tasks wait in the queue. With core equal to maximum, the 70
    // second keep-alive only matters if core threads are allowed to time out.
    super(nrThreads, nrThreads, 70L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
    m_LastRun = new ThreadLocal<>();
    m_ExeDurationHistogram = exeDurationHistogram;
    m_PoolID = poolID;
    
  }

  /**
   * Stores start time of the current run.
   */
  @Override
  protected void beforeExecute(final Thread t, final Runnable r) {
    super.beforeExecute(t, r);     
    // Kept per worker thread because several tasks run at once, each on its own worker.
    m_LastRun.set(System.nanoTime());
  }

  @Override
  protected void afterExecute(Runnable r, final Throwable t) {
    super.afterExecute(r, t);
    final Long start = m_LastRun.get();
    if (start != null) {
      // Nanoseconds divided by 1,000,000 give milliseconds. For example, 2,500,000 ns becomes 2.5
      // ms, and the cast below truncates it to 2.
      final double runTime = (System.nanoTime() - start) / (1000d * 1000d);
       m_ExeDurationHistogram.ifPresent((IHistogram h) -> {
          h.update((long) runTime);
      });
      // Cleared so a later afterExecute on this worker without a fresh start time records nothing.
      m_LastRun.set(null);
    }
      if (ExecutorTools.afterExecute(r, t) != null) {
        m_FailedCount.incrementAndGet();
      }
  }
    /**
     * Shows some information about the ThreadPoolExecutor.
     *
     * @return <b>String</b> pool ID and executor statistics
     */
    @Override
    public String toString()
    {
        return String.format("%s{m_IdString=%s, m_ExecutorService=%s}", getClass().getName(), m_PoolID, toStringExecutor());
    }
  
   private String toStringExecutor() 
   { 
      return String.format("Executor for threads current:%d (max:%d);jobs: queue: %d active:%d finished: %d(~ %d failed)",
              getPoolSize(),getLargestPoolSize(),getQueue().size(),getActiveCount(),getCompletedTaskCount(),m_FailedCount.get());
      
   }
}
