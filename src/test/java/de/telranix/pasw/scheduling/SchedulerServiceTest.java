/*
 * Checks that a job scheduled under a time plan name follows only the plan it was last scheduled
 * under. The job moves from Early to Late, and a later change to Early must leave its cron trigger
 * on Late's expression. The project is built from stubs whose lookup holds a database manager,
 * project properties and the scheduler service itself. The service is driven into its running
 * state first, and its Quartz scheduler is shut down at the end.
 */
package de.telranix.pasw.scheduling;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scheduling.tools.CronHelper;
import de.telranix.pasw.scheduling.tools.TimePlanConfig;
import de.telranix.pasw.scheduling.ui.SchedulingStubs;
import de.telranix.pasw.tools.PropertiesWrapper;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.lookup.Lookups;
import org.quartz.CronTrigger;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.TriggerKey;

import static org.junit.Assert.assertEquals;

/**
 * Jobs scheduled by the name of a time plan follow that time plan when it changes.
 */
public class SchedulerServiceTest {

    /**
     * A job that does nothing; only its identity matters, for scheduling and for finding its
     * trigger.
     */
    public static class Idle implements Job {
        @Override
        public void execute(JobExecutionContext context) {
        }
    }

    @Test
    public void aJobMovedToAnotherTimePlanNoLongerFollowsItsFormerOne() throws Exception {
        // Each stub answers calls by method name; the plugin configuration answers null to
        // everything, so no stored settings are read.
        IPluginConfiguration plugin = SchedulingStubs.proxy(IPluginConfiguration.class, (name, args) -> null);
        IDatabase database = SchedulingStubs.proxy(IDatabase.class, (name, args) -> "getPluginConfiguration".equals(name) ? plugin : null);
        IDatabaseManager dbManager = SchedulingStubs.proxy(IDatabaseManager.class, (name, args) -> "getLookup".equals(name) ? Lookups.fixed(database) : null);
        FileObject dir = FileUtil.createMemoryFileSystem().getRoot().createFolder("SchedulerServiceTest");
        // Filled only after the service exists, because the service is created from this project
        // and must then sit in the project's own lookup. The lambda builds a new lookup on each
        // call, so it sees the later contents.
        Object[] content = new Object[3];
        IProject project = SchedulingStubs.proxy(IProject.class, (name, args) -> "getLookup".equals(name) ? Lookups.fixed(content)
                : "getProjectDirectory".equals(name) ? dir : null);
        // Created from the project before its lookup holds anything, then placed in that lookup as
        // the third entry.
        SchedulerService service = SchedulerService.oneInstancePerProject(project);
        System.arraycopy(new Object[]{dbManager, new PropertiesWrapper(new PropertiesConfiguration()), service}, 0, content, 0, 3);
        // Runs after the lookup is complete, so the database manager, properties and service can
        // all be found through the project.
        new SchedulerService.SchedulerServiceDriver().driveState(project);
        try {
            TimePlanConfig plans = service.getTimePlanConfig();
            // The two plans differ only in minute, 10 and 50, so the final cron expression shows
            // which plan the job follows.
            Schedule early = plans.addSchedule();
            early.setName("Early");
            early.setMinute(10);
            Schedule late = plans.addSchedule();
            late.setName("Late");
            late.setMinute(50);
            JobDetail job = JobBuilder.newJob(Idle.class).withIdentity("job").build();

            // The repeated call covers scheduling a job again under the same plan; the third call
            // moves it to Late.
            service.schedule("Early", job);
            service.schedule("Early", job);
            service.schedule("Late", job);
            // Had the job still followed Early, this change would put minute 10 into its trigger
            // instead of Late's 50.
            plans.changedSchedule(early);

            // The trigger is found under the job's own name, so the service keys each job's
            // trigger by that name.
            CronTrigger trigger = (CronTrigger) service.getScheduler().getTrigger(TriggerKey.triggerKey("job"));
            assertEquals(CronHelper.generateCronExpression(late), trigger.getCronExpression());
        } finally {
            // Stops the Quartz scheduler even when an assertion fails.
            service.getScheduler().shutdown();
        }
    }
}
