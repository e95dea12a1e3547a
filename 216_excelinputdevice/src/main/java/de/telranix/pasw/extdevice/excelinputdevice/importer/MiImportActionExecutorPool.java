/*
 * Creates, for one project, a fixed-size thread pool on which import actions run as
 * CompletableFutures. The thread count comes from the project configuration key
 * "MiImportActionExecutorPool.MaxThreads" and falls back to 5. The executor hooks wrap each task:
 * the project name is put into the MDC under "p" before the task runs and removed after it, and
 * the run time is logged at FINE using a per-thread start stamp. runAsync and supplyAsync hand
 * work to this executor, and the nested factory builds one pool for each project passed to it.
 */
package de.telranix.pasw.extdevice.excelinputdevice.importer;

import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.log.MDC;
import de.telranix.pasw.project.api.executors.IProjectCompletableFutureExecutorService;
import de.telranix.pasw.project.api.executors.IProjectCompletableFutureExecutorServiceFactory;
import de.telranix.pasw.tools.PropertiesWrapper;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.Configuration;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;

public class MiImportActionExecutorPool implements IProjectCompletableFutureExecutorService {
  private static final String THREAD_CONFIG
          = "MiImportActionExecutorPool.MaxThreads";
  private static final int DEFAULT_THREADS = 5;
  private static final String NAME = "mi-import-action-executor-pool";
  private final ThreadPoolExecutor m_Executor;
  /**
   * Also serves as the executor's unbounded work queue, so isQueueEmtpy reports only tasks still
   * waiting, not tasks already running.
   */
  private final LinkedBlockingQueue<Runnable> m_Queue = new LinkedBlockingQueue<>();

  public MiImportActionExecutorPool(Project project) {
    final ProjectInformation pojInfo = ProjectUtils.getInformation(project);
    // "<p?>" is used when the project has no ProjectInformation; this name goes into the thread
    // names and the MDC.
    final String projName = (pojInfo != null
            ? pojInfo.getName()
            : "<p?>");

    // The project lookup must hold a PropertiesWrapper, because the result is used without a null
    // check.
    PropertiesWrapper props = project.getLookup().lookup(PropertiesWrapper.class);
    Configuration config = props.getProperties();
    int threadCount = config.getInt(THREAD_CONFIG, DEFAULT_THREADS);
    // Core and maximum size are equal and the queue is unbounded, so the pool keeps at most
    // threadCount threads and any further tasks wait in m_Queue.
    m_Executor = new ThreadPoolExecutor(threadCount,
                                        threadCount,
                                        60L,
                                        TimeUnit.SECONDS,
                                        m_Queue,
                                        new NamedThreadFactory(NAME + projName)) {
      // One value per worker thread, because beforeExecute and afterExecute for a task run on the
      // same thread, so afterExecute reads the stamp its own task set.
      final ThreadLocal<Long> m_StartTime = new ThreadLocal<>();

      @Override
      protected void beforeExecute(Thread t, Runnable r) {
        // The key is set before the start message is logged, so that log line already carries the
        // project.
        MDC.put("p", projName);
        super.beforeExecute(t, r);
        debugLog(() -> "Starting Execution");
        m_StartTime.set(System.currentTimeMillis());
      }

      @Override
      @SuppressWarnings({"CallToThreadYield", "SleepWhileInLoop"})
      protected void afterExecute(Runnable r, Throwable t) {
        debugLog(() -> String.format("Execution done. Took %d ms",
                                     System.currentTimeMillis()
                                     - m_StartTime.get()));

        super.afterExecute(r, t);
        MDC.remove("p");
        ExecutorTools.afterExecute(r, t);
      }

      // Takes a Supplier so the message, including the duration arithmetic, is built only when
      // FINE logging is enabled.
      private void debugLog(final Supplier<String> message) {
        Logger logger = Logger.getLogger(MiImportActionExecutorPool.class.getName());
        if (logger.isLoggable(Level.FINE)) {
          logger.log(Level.FINE, message.get());
        }
      }

    };
  }

  public static final String getPoolName() {
    return NAME;
  }

  public boolean isQueueEmtpy() {
    return m_Queue.isEmpty();
  }

  public String getExecutorBaseName() {
    return NAME;
  }

  @Override
  public CompletableFuture<Void> runAsync(Runnable runnable) {
    return CompletableFuture.runAsync(runnable, m_Executor);
  }

  public <U> CompletableFuture<U> supplyAsync(Supplier<U> supplier) {
    return CompletableFuture.supplyAsync(supplier, m_Executor);
  }

  @Override
  public String toString() {
    // "max" is the largest pool size reached so far; the pending figure is scheduled minus
    // completed tasks, so it counts both queued and running ones.
    return String.format(
            "Project Executor for %s, "
            + "threads current:%d (max:%d);"
            + "jobs: queue: %d active:%d finished: %d(~ %d pending)",
            NAME,
            m_Executor.getPoolSize(),
            m_Executor.getLargestPoolSize(),
            m_Executor.getQueue().size(),
            m_Executor.getActiveCount(),
            m_Executor.getCompletedTaskCount(),
            m_Executor.getTaskCount() - m_Executor.getCompletedTaskCount()
    );
  }

  public static class ExecutorPoolFactory implements IProjectCompletableFutureExecutorServiceFactory {

    public IProjectCompletableFutureExecutorService create(Project p) {
      return new MiImportActionExecutorPool(p);
    }

  }

}
