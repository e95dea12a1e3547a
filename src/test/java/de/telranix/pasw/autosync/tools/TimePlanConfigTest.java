/*
 * Tests the auto-sync time plans: that schedules and the enable switch survive closing and
 * reopening a project, that DeviceConfig turns a schedule into a Quartz cron expression, and that
 * the config panel rejects a new plan with no name. Each test first calls createProject, which
 * points the user configuration at a new temporary folder, loads the user settings, and makes sure
 * a shared scheduler exists. It then registers the database plugin, loads the project, and
 * connects it to its database. Each test closes its project at the end.
 */
package de.telranix.pasw.autosync.tools;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.project.ProjectTool;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.autosync.ui.TimePlanConfigPanel;
import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.autosync.xml.WeekdayType;
import de.telranix.pasw.plugin.PluginManager;

import java.awt.Window;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.TimeZone;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.quartz.CronExpression;
import org.quartz.impl.StdSchedulerFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The time plans of the automatic synchronisation: kept in the project's database, and turned
 * into the schedule (a cron expression) of each device's synchronisation job.
 */
public class TimePlanConfigTest {

    /**
     * JUnit gives each test a new temporary folder and deletes it afterwards, so projects and
     * databases do not leak between tests.
     */
    @Rule
    public TemporaryFolder m_Folder = new TemporaryFolder();

    /** A new project of the stand-alone program, on its Derby database in the user folder. */
    private Project createProject(String name) throws Exception {
        // Each call gets its own new folder, so a project name never meets data from an earlier
        // test.
        Global.setUserConfigurationDir(m_Folder.newFolder().getAbsolutePath());
        // the user settings give the program its server ID (the start does this in Global.init)
        final Method userSettings = Global.class.getDeclaredMethod("loadUserProperties");
        userSettings.setAccessible(true);
        userSettings.invoke(null);
        // Global.SCHEDULER is static, so the first test creates it and later tests reuse it. The
        // name and the one-thread pool keep it small.
        if (Global.SCHEDULER == null) {
            final Properties quartz = new Properties();
            quartz.setProperty("org.quartz.scheduler.instanceName", "TimePlanConfigTest");
            quartz.setProperty("org.quartz.threadPool.threadCount", "1");
            Global.SCHEDULER = new StdSchedulerFactory(quartz).getScheduler();
        }
        // The database plugin must be registered before loadProject and configureInitialDatabase.
        new de.telranix.pasw.database.derby.PluginFactory().managePlugin(PluginManager.getPluginManager());
        final Project project = ProjectTool.loadProject(name);
        // the only database of the program: the project gets it without a dialog
        assertTrue(ProjectTool.configureInitialDatabase(project));
        assertTrue(project.connectToDatabase());
        return project;
    }

    @Test
    public void timePlansAndTheSwitchAreKeptWithTheProject() throws Exception {
        final Project created = createProject("AutoSyncProject");

        final TimePlanConfig plans = new TimePlanConfig(created);
        final Schedule night = plans.addSchedule();
        night.setName("Night");
        night.setMinute(30);
        night.addHours(2);
        night.addWeekdays(WeekdayType.MONDAY);
        // The schedule is saved before DeviceConfig is created and the project is closed;
        // otherwise it would not be found after reopening.
        plans.saveSchedules();
        final DeviceConfig devices = new DeviceConfig(created, plans);
        // A new project starts with the switch on, so setting it off is a real change for the
        // reopen check.
        assertTrue(devices.isEnabled());
        devices.setEnabled(false);
        // Saves the project properties, which is where the switch is read from after reopening.
        created.saveProperties();
        ProjectTool.closeProject(created);

        // Loads the project again by name from the same user folder. Nothing is reconfigured; it
        // only reconnects.
        final Project reopened = ProjectTool.loadProject("AutoSyncProject");
        assertTrue(reopened.connectToDatabase());
        final Schedule[] read = new TimePlanConfig(reopened).getSchedules();
        assertEquals(1, read.length);
        assertEquals("Night", read[0].getName());
        assertEquals(30, read[0].getMinute());
        // Reads the switch through a new DeviceConfig over the reopened project, not from the
        // instance that set it.
        assertFalse(new DeviceConfig(reopened, new TimePlanConfig(reopened)).isEnabled());
        ProjectTool.closeProject(reopened);
    }

    @Test
    public void aTimePlanBecomesACronExpression() throws Exception {
        final Project project = createProject("CronProject");
        final DeviceConfig devices = new DeviceConfig(project, new TimePlanConfig(project));
        // generateCronExpression is private, so it is reached by reflection.
        final Method cron = DeviceConfig.class.getDeclaredMethod("generateCronExpression", Schedule.class);
        cron.setAccessible(true);
        // The schedule comes from a new, free-standing schedules document and is never saved to
        // the project.
        final Schedule every5 = de.telranix.pasw.autosync.xml.SchedulesDocument.Factory.newInstance().addNewSchedules().addNewSchedule();
        every5.setMinute(5);
        every5.setMinuteRepeat(true);
        // Given out of order and with a duplicate, so the expected "3,14" shows that sorting and
        // removal of duplicates happen.
        every5.setHoursArray(new int[]{14, 3, 14});
        every5.setWeekdaysArray(new WeekdayType.Enum[]{WeekdayType.FRIDAY, WeekdayType.MONDAY});
        final String expression = (String) cron.invoke(devices, every5);
        // hours sorted without duplicates, weekdays numbered from Sunday = 1
        assertEquals("0 */5 3,14 ? * 2,6", expression);

        // Friday 2 January 2015, 14:56 -> next run at 3:00 on Monday
        final CronExpression parsed = new CronExpression(expression);
        // Fixing the expression and both calendars to UTC makes the next-run check independent of
        // the default zone.
        parsed.setTimeZone(TimeZone.getTimeZone("UTC"));
        final Calendar from = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        from.clear();
        from.set(2015, Calendar.JANUARY, 2, 14, 56);
        final Calendar next = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        next.setTime(parsed.getNextValidTimeAfter(from.getTime()));
        assertEquals(Calendar.MONDAY, next.get(Calendar.DAY_OF_WEEK));
        assertEquals(3, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, next.get(Calendar.MINUTE));

        // no hours and no days: midnight on Sundays
        final Schedule empty = de.telranix.pasw.autosync.xml.SchedulesDocument.Factory.newInstance().addNewSchedules().addNewSchedule();
        empty.setMinute(0);
        assertEquals("0 0 0 ? * SUN", cron.invoke(devices, empty));
        ProjectTool.closeProject(project);
    }

    @Test
    public void aNewTimePlanWithoutNameIsNotKept() throws Exception {
        final Project project = createProject("NoNameProject");
        final TimePlanConfig plans = new TimePlanConfig(project);
        final TimePlanConfigPanel[] panel = new TimePlanConfigPanel[1];
        // The panel is built on the event thread and handed out through the one-element array.
        SwingUtilities.invokeAndWait(() -> panel[0] = new TimePlanConfigPanel(plans));

        // OK on the empty form shows an error message, which is then closed
        SwingUtilities.invokeLater(() -> panel[0].getOKAction().run());
        final boolean[] closed = {false};
        // Polls up to 100 times at 100 ms, about ten seconds in all, and stops once a dialog has
        // been closed.
        for (int i = 0; i < 100 && !closed[0]; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                for (Window window : Window.getWindows()) {
                    // Disposes every showing JDialog and marks that at least one was found.
                    if (window instanceof JDialog && window.isShowing()) {
                        window.dispose();
                        closed[0] = true;
                    }
                }
            });
        }
        // An empty task waits until the event thread has handled what was queued before it, so the
        // OK action has finished before the checks.
        SwingUtilities.invokeAndWait(() -> { });

        assertTrue(closed[0]);
        // The rejected plan must not have been added to the schedules.
        assertEquals(0, plans.getSchedules().length);
        ProjectTool.closeProject(project);
    }
}
