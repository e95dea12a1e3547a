/*
 * A Quartz job that refreshes three status-bar labels each time it fires: a job count taken from
 * the project's executor, the heap memory in use, and a gear icon with text showing whether
 * background tasks exist. Everything it needs comes from the job data map under the keys below, so
 * whoever schedules it must put in the project, the three labels and the two task strings first.
 */
package de.telranix.pasw.application.jobs;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.ui.MainFrame;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import javax.swing.JLabel;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * This class is used to show the number of jobs, the used memory and the
 * task state in the taskbar
 */
public class TaskbarJob implements Job {

    public static final String TASKBAR_JOB_PROJECT = "Project";
    public static final String TASKBAR_JOB_LB_MEM = "lbMemeory";
    public static final String TASKBAR_JOB_LB_JOBS = "lbJobs";
    public static final String TASKBAR_JOB_LB_TASKS = "lbTasks";
    public static final String TASKBAR_JOB_STRING_TASK_ACTIVE = "strTasksActive";
    public static final String TASKBAR_JOB_STRING_TASK_INACTIVE = "strTasksInactive";

    /**
     * Job execute method which updates the taskbar labels
     *
     * @param context
     */
    @Override
    public void execute(final JobExecutionContext context) throws JobExecutionException {
        // The merged map joins the job's and the trigger's data, so these values may be supplied
        // on either.
        JobDataMap map = context.getMergedJobDataMap();

        Project p = (Project) map.get(TASKBAR_JOB_PROJECT);
        JLabel lbJobs = (JLabel) map.get(TASKBAR_JOB_LB_JOBS);
        JLabel lbMem = (JLabel) map.get(TASKBAR_JOB_LB_MEM);
        JLabel lbTasks = (JLabel) map.get(TASKBAR_JOB_LB_TASKS);
        String tasksActive = map.getString(TASKBAR_JOB_STRING_TASK_ACTIVE);
        String tasksInactive = map.getString(TASKBAR_JOB_STRING_TASK_INACTIVE);

        ScheduledExecutorService executorService = p.getExecutorServiceUI();
        ScheduledExecutorService extRtxExecutorService = p.getExecutorServiceUI();
        // The job label is only updated when the executor is a ThreadPoolExecutor; otherwise it
        // keeps its earlier text.
        if (executorService instanceof ThreadPoolExecutor && extRtxExecutorService instanceof ThreadPoolExecutor) {
            int processingThreadsCount = 0;
            for (ExecutorService ex : new ExecutorService[] { extRtxExecutorService, executorService }) {
                ThreadPoolExecutor exe = (ThreadPoolExecutor) ex;
                // Counts both running and queued work, e.g. 2 active plus 3 waiting gives 5.
                processingThreadsCount += (exe.getActiveCount() + exe.getQueue().size());
            }
            lbJobs.setText(String.format("Jobs %d", processingThreadsCount));
        }

        Runtime rt = Runtime.getRuntime();
        // Used heap in MB, e.g. 268435456 bytes becomes 256.0; casting to float first keeps the
        // fraction.
        float mem = (float) (rt.totalMemory() - rt.freeMemory()) / 1024 / 1024;
        lbMem.setText(String.format("%5.1fMB", mem));

        // The icon and the text both follow hasTasks, so they always show the same state.
        lbTasks.setIcon(p.getTaskDisplayer().hasTasks() ? MainFrame.GEAR_ACTIVE : MainFrame.GEAR_INACTIVE);
        lbTasks.setText(p.getTaskDisplayer().hasTasks() ? tasksActive : tasksInactive);
    }
}
