/*
 * Runs report print jobs one at a time on a single worker thread, ordered by job priority, while
 * keeping every submitted job in a shared queue for lookup.
 */
package de.telranix.pasw.reporteditor.pdf;

import java.util.Comparator;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class JobManager
{
  private JobManager()
  {
  }

  /**
   * A lower priority number sorts first and is taken from the waiting queue earlier.
   */
  private static final Comparator<ReportPrintTask> REPORT_PRINT_TASK_COMPARATOR = (t1, t2) -> Integer
    .compare(t1.getJob().priority, t2.getJob().priority);
  private static final BlockingQueue WAITING_JOBS = new PriorityBlockingQueue<>(200, REPORT_PRINT_TASK_COMPARATOR);
  private static ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(1, 1, 5000L, TimeUnit.MILLISECONDS,
    WAITING_JOBS, runnable -> new Thread(runnable, "WebReportExecutor"),
    (Runnable command, ThreadPoolExecutor executor) -> {
      throw new IllegalStateException("Reports Queue is full!");
    });

  private static final Queue<ReportPrintJob> JOBS = new ConcurrentLinkedQueue<>();

  public static Queue<ReportPrintJob> getJobs()
  {
    return JOBS;
  }

  public static void executeJob(ReportPrintJob newJob)
  {
    // Recorded before execution so the job is visible through getJobs while it waits or runs.
    JOBS.add(newJob);
    EXECUTOR.execute(new ReportPrintTask(newJob));
  }

}
