/*
 * Quartz job that takes the project, the list of online values and a project executor from its job
 * data map. It wraps them, with the project's display name, in a CalcAndSaveOnlineValuesTask. It
 * then starts that task on the project's completable-future executor for the online-values save
 * pool, so the Quartz thread returns without waiting for the save.
 */
package de.telranix.pasw.scheduling.onlinerecording.jobs;

import de.telranix.pasw.project.api.executors.IProjectCompletableFutureExecutorService;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.project.base.threadpool.OnlineValuesSaveJobExecutorPool;
import de.telranix.pasw.scheduling.onlinerecording.jobs.tasks.CalcAndSaveOnlineValuesTask;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValue;

import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Responsible for saving {@link OnlineValue}s
 */
public class SaveOnlineValuesJob implements Job {

    /**
     * The scheduling side must put all three keys into the job data map; a missing project fails
     * with NullPointerException at the pool lookup.
     */
    public static final String SAVE_VALUE_JOB_PROJECT = "SaveOnlineValuesJob.Project";

    public static final String SAVE_VALUE_JOB_VALUE_MAP = "SaveOnlineValuesJob.ValueMap";

    public static final String SAVE_VALUE_JOB_EXECUTOR = "SaveOnlineValuesJob.Executor";

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {

        JobDataMap dataMap = context.getJobDetail().getJobDataMap();

        // Unchecked cast: a list of another element type only fails later, when the task reads the
        // elements.
        List<OnlineValue> onlineValues = (List<OnlineValue>) dataMap.get(SAVE_VALUE_JOB_VALUE_MAP);

        IProjectExecutorService executor = (IProjectExecutorService) dataMap.get(SAVE_VALUE_JOB_EXECUTOR);

        Project project = (Project) dataMap.get(SAVE_VALUE_JOB_PROJECT);

        IProjectExecutorPool pool = project.getLookup().lookup(IProjectExecutorPool.class);
        // The executor is picked by the pool name from OnlineValuesSaveJobExecutorPool, from the
        // project's own executor pool.
        IProjectCompletableFutureExecutorService completableFutureExecutor =
                pool.getCompletableFutureExecutor(OnlineValuesSaveJobExecutorPool.getPoolName());

        String projectName = ProjectUtils.getInformation(project).getDisplayName();

        // The returned future is not kept, so failures of the task are not reported back to Quartz
        // as a JobExecutionException.
        completableFutureExecutor.runAsync(

                new CalcAndSaveOnlineValuesTask(projectName, onlineValues, executor));
    }
}
