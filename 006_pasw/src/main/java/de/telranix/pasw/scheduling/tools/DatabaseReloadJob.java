/*
 * Quartz job that, each time it fires, asks every database restarter in the global lookup to act
 * on one project. DatabaseReloadJobStarter puts the project in the job's data map under
 * INFO_RELOAD_JOB_DATABASE. start runs the starter's three steps in the order they require.
 */
package de.telranix.pasw.scheduling.tools;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.base.state.actions.IDatabaseRestarter;

import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class DatabaseReloadJob implements Job {

    /**
     * Package-visible key shared with the starter; if the two sides used different strings,
     * execute would get a null project.
     */
    static final String INFO_RELOAD_JOB_DATABASE = "INFO_RELOAD_JOB_DATABASE";

    public static final int CHECK_INTERVAL = 1;

    /**
     *
     * @param project to be used.
     * @return always {@code false}.
     */
    public static boolean start(Project project) {
        boolean ret = false;
        DatabaseReloadJobStarter starter = new DatabaseReloadJobStarter(project);
        starter.createJobDetail();
        starter.setupJobDetail();
        starter.scheduleJob();
        return false;
    }

    @Override
    public void execute(final JobExecutionContext context) throws JobExecutionException {
        IProject project = getProjectFromContext(context);

        Collection<? extends IDatabaseRestarter> dbRestarters = Lookup.getDefault().lookupAll(IDatabaseRestarter.class);
        // Each restarter has its own try, so one failure is logged and the remaining restarters
        // still run.
        dbRestarters.stream().forEach((restarter) -> {
            try {
                restarter.execute(project);
            }
            catch (Exception ex) {
                Logger.getLogger(DatabaseReloadJob.class.getName()).log(Level.WARNING, "Could not trigger Database Restarting", ex);
            }
        });
    }
    private IProject getProjectFromContext(JobExecutionContext context) {
        JobDataMap dataMap = context.getJobDetail().getJobDataMap();
        return (IProject) dataMap.get(INFO_RELOAD_JOB_DATABASE);
    }
}
