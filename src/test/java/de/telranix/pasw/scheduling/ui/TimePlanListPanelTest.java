package de.telranix.pasw.scheduling.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.scheduling.tools.ITimePlanConfig;

import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.Test;

/**
 * The time plan list of the auto-sync and time-sync dialogs: "none" first, then the project's
 * plans; the devices' current plan is preselected by name.
 */
public class TimePlanListPanelTest {

    @Test
    public void listOffersNoneAndThePlansAndSelectsByName() {
        Schedule daily = schedule("Daily");
        Schedule hourly = schedule("Hourly");
        ITimePlanConfig plans = SchedulingStubs.proxy(ITimePlanConfig.class,
                (name, args) -> "getSchedules".equals(name) ? new Schedule[]{daily, hourly} : null);
        TimePlanListPanel panel = new TimePlanListPanel();
        panel.setTimePlanConfig(plans);
        JList<?> list = (JList<?>) ((JScrollPane) panel.getComponent(0)).getViewport().getView();
        assertEquals(3, list.getModel().getSize());
        assertNull(list.getModel().getElementAt(0));

        // a plan read again from the configuration is another object with the same name
        panel.setSelectedSchedule(schedule("Hourly"));
        assertEquals(hourly, panel.getSelectedSchedule());
        assertTrue(panel.isInputValid());
        panel.setSelectedSchedule(null);
        assertEquals(0, list.getSelectedIndex());
        assertNull(panel.getSelectedSchedule());
    }

    private static Schedule schedule(String name) {
        Schedule schedule = Schedule.Factory.newInstance();
        schedule.setName(name);
        return schedule;
    }
}
