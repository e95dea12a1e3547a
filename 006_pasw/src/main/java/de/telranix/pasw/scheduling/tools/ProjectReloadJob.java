/*
 * Quartz job that periodically reloads one project. start hands scheduling to
 * ProjectReloadJobStarter, which stores the project in the job data map and runs the job every
 * CHECK_INTERVAL minutes. On each firing, execute reads the project back from that map and checks
 * its state. Only when the state is Ready and reloading is enabled does it pass every Runnable
 * from ProjectReloader to the project's executor service; otherwise it just logs. The enabled flag
 * is read once from a system property when the class loads.
 */
package de.telranix.pasw.scheduling.tools;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.project.api.reload.ProjectReloader;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.ProjectState;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ProjectReloadJob implements Job {

    /**
     * Key under which the starter stores the project in the JobDataMap. It is package-private so
     * ProjectReloadJobStarter, in the same package, can use it.
     */
    static final String INFO_RELOAD_JOB_PROJECT = "INFO_RELOAD_JOB_PROJECT";
    // intervall in which the state is checked in minutes.
    public static final int CHECK_INTERVAL = 1;
    private static boolean g_ReloadIsEnabled = true;

    static {
        // Read once, when the class loads. Only the exact value "true" turns reloading off; a
        // missing property defaults to "" and keeps it on.
        String slowPropContent = System.getProperty("JAN_DEBUG_DISABLE_RELOAD", "");
        g_ReloadIsEnabled = !"true".equals(slowPropContent);
        if (!g_ReloadIsEnabled) {
            Logger.getLogger(ProjectReloadJob.class.getName()).log(Level.WARNING, "!!!!!!!!!!!!!!!!!!!!!");
            Logger.getLogger(ProjectReloadJob.class.getName()).log(Level.WARNING, "!! Switching off Reload Handling for tests only.");
            Logger.getLogger(ProjectReloadJob.class.getName()).log(Level.WARNING, "!!!!!!!!!!!!!!!!!!!!!");
        }
    }

    /**
     * The starter's steps must run in this order, because setupJobDetail and scheduleJob throw
     * IllegalStateException unless createJobDetail has run first. The starter's constructor also
     * throws if the project has no scheduler service.
     */
    public static boolean start(Project project) {

        boolean ret = false;

        ProjectReloadJobStarter starter = new ProjectReloadJobStarter(project);
        starter.createJobDetail();
        starter.setupJobDetail();
        starter.scheduleJob();

        return ret;
    }

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        // Relies on the starter having put an IProject under INFO_RELOAD_JOB_PROJECT, and on the
        // project's lookup providing a state handler.
        IProject project = getProjectFromContext(context);
        IProjectStateHandler projState = project.getLookup().lookup(IProjectStateHandler.class);
        ProjectState curState = projState.getState();
        // The else branch is also taken when the system property has switched reloading off, with
        // the same log line.
        if (curState == BaseProjectState.Ready && g_ReloadIsEnabled) {
            IProjectExecutorService executor = project.getLookup().lookup(IProjectExecutorService.class);

            // The reload work runs on the project's executor, not on the Quartz worker thread that
            // called execute.
            List<Runnable> reloadProjectJobs = new ProjectReloader(project).reloadProject();
            for (Runnable run : reloadProjectJobs) {
                executor.execute(run);
            }
        } else {
            Logger.getLogger(ProjectReloadJob.class.getName()).log(Level.INFO, "Dismissed reload, project not ready yet. Current state is {0}", curState.getName());
        }
    }

    private IProject getProjectFromContext(JobExecutionContext context) {
        JobDataMap dataMap = context.getJobDetail().getJobDataMap();
        return (IProject) dataMap.get(INFO_RELOAD_JOB_PROJECT);
    }
}
