/*
 * Runs report print jobs one at a time on a single worker thread and takes waiting jobs in
 * priority order. It also keeps every submitted job in a shared list that callers can read through
 * getJobs.
 */
package de.telranix.pasw.graphdesigner.reporteditor.pdf;

import java.util.Comparator;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class JobManager {
    private JobManager() {}

    private static final Comparator<ReportPrintTask> REPORT_PRINT_TASK_COMPARATOR =
            (t1, t2) -> Integer.compare(t1.getJob().priority, t2.getJob().priority);
    /**
     * The queue is sorted by ascending priority, so a job with priority 1 runs before one with
     * priority 5. The 200 is only the initial capacity, because a PriorityBlockingQueue grows as
     * needed.
     */
    private static final BlockingQueue WAITING_JOBS = new PriorityBlockingQueue<>(200, REPORT_PRINT_TASK_COMPARATOR);
    private static ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(
            1, 1, 5000L, TimeUnit.MILLISECONDS, WAITING_JOBS,
            r -> new Thread(r, "WebReportExecutor"),
            (r, executor) -> { throw new IllegalStateException("Reports Queue is full!"); });
    private static final Queue<ReportPrintJob> JOBS = new ConcurrentLinkedQueue<>();

    public static Queue<ReportPrintJob> getJobs() {
        return JOBS;
    }

    public static void executeJob(ReportPrintJob newJob) {
        // The job is added to the list before it is scheduled, so it shows up in getJobs while it
        // is still waiting.
        JOBS.add(newJob);
        EXECUTOR.execute(new ReportPrintTask(newJob));
    }
}
