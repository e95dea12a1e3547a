/*
 * Checks, on the Swing event thread, that the panel factory turns a schedule configuration item
 * into a time plan list whose selection follows the item's stored plan name both ways. The item's
 * name "Daily" preselects the matching plan object, and choosing another plan writes that plan's
 * name back into the item.
 */
package de.telranix.pasw.scheduling.ui;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.configurationitems.ConfigurationItemSchedule;
import de.telranix.pasw.configurationui.wizard.ConfigItemPanelFactory;
import de.telranix.pasw.scheduling.ISchedulerService;
import de.telranix.pasw.scheduling.tools.ITimePlanConfig;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.openide.util.lookup.Lookups;

/**
 * The schedule page of the report, export and database action wizards: the wizard's panel factory
 * shows the project's time plans with the item's plan selected, and a selected plan becomes the
 * item's schedule.
 */
public class ScheduleWizardPageTest {

    @Test
    public void schedulePageShowsAndSetsTheTimePlan() throws Exception {
        // invokeAndWait blocks the test until the block has run on the event thread, and it
        // rethrows a failed assertion from inside wrapped in an InvocationTargetException, so the
        // test still fails.
        SwingUtilities.invokeAndWait(() -> {
            Schedule daily = schedule("Daily");
            Schedule hourly = schedule("Hourly");
            // Both plans are listed, but only the name "Daily" resolves through findSchedule; any
            // other name yields null.
            ITimePlanConfig plans = SchedulingStubs.proxy(ITimePlanConfig.class,
                    (name, args) -> "getSchedules".equals(name) ? new Schedule[]{daily, hourly}
                    : "findSchedule".equals(name) && "Daily".equals(args[0]) ? daily : null);
            ISchedulerService scheduler = SchedulingStubs.proxy(ISchedulerService.class,
                    (name, args) -> "getTimePlanConfig".equals(name) ? plans : null);
            ConfigurationItemSchedule item = new ConfigurationItemSchedule(SchedulingStubs.project(Lookups.singleton(scheduler)));
            // The item holds a plan name, not a plan object, so the panel has to find the object
            // by that name.
            item.getSchedule().setValue("Daily");

            // The cast fails with a ClassCastException if the factory builds another panel type
            // for a schedule item.
            TimePlanListPanel page = (TimePlanListPanel) ConfigItemPanelFactory.createFor(item);
            assertEquals(daily, page.getSelectedSchedule());
            page.setSelectedSchedule(hourly);
            assertEquals("Hourly", item.getSchedule().getValue());
        });
    }

    private static Schedule schedule(String name) {
        Schedule schedule = Schedule.Factory.newInstance();
        schedule.setName(name);
        return schedule;
    }
}
