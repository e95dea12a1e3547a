/*
 * Drives the wizard panel through readSettings, the page setters, validate and storeSettings
 * against an XML report configuration built without a device manager. A fresh panel then reads the
 * stored values back. The first test checks the default point, that free selection enables the
 * spinners, and that page milliseconds are stored multiplied by one million. It also checks that a
 * second panel restores the points and milliseconds. The second test expects validate to throw a
 * fixed message when the start lies after the end, both for preset points and for free times.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.reporting.impl.common.XMLReportConfiguration;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JSpinner;

import org.junit.Test;
import org.openide.WizardValidationException;
import org.openide.util.Lookup;

/**
 * The time range page of the report wizards: the chosen points and the free times reach the
 * report configuration (times in nanoseconds) and come back; a start after the end is refused.
 */
public class StartEndTimePanelTest {

    @Test
    public void freeTimesReachTheReportInNanoseconds() throws Exception {
        XMLReportConfiguration cfg = new XMLReportConfiguration((IDBDeviceManager) null, Lookup.EMPTY);
        StartEndTimePanel panel = new StartEndTimePanel();
        // readSettings runs before getComponent is used, so the page already shows the
        // configuration's values when it is inspected.
        panel.readSettings(cfg);
        StartEndTimePage page = (StartEndTimePage) panel.getComponent();
        // a new report covers last month; its fields follow the point and cannot be edited
        assertEquals(StartEndPoints.LastMonth, page.getStartPoint());
        assertFalse(((JSpinner) find(page, "spStart")).isEnabled());

        // GregorianCalendar uses the default time zone, but the test only compares these millis
        // with themselves after the round trip, so the zone does not matter.
        long start = new GregorianCalendar(2024, Calendar.MARCH, 1, 0, 0).getTimeInMillis();
        long end = new GregorianCalendar(2024, Calendar.MARCH, 31, 23, 59).getTimeInMillis();
        page.setStartPoint(StartEndPoints.FreeSelection);
        page.setEndPoint(StartEndPoints.FreeSelection);
        assertTrue(((JSpinner) find(page, "spStart")).isEnabled());
        page.setStartMillis(start);
        page.setEndMillis(end);
        // validate must pass here; a WizardValidationException would end the test before anything
        // is stored.
        panel.validate();
        panel.storeSettings(cfg);

        assertEquals(StartEndPoints.FreeSelection, cfg.getStartTimeRel());
        // Milliseconds become nanoseconds: for example 1 ms is stored as 1,000,000.
        assertEquals(start * 1_000_000L, cfg.getStartTime());
        assertEquals(end * 1_000_000L, cfg.getEndTime());

        // A new panel reading the same configuration shows the values come back from the
        // configuration, not from state kept in the first panel.
        StartEndTimePanel again = new StartEndTimePanel();
        again.readSettings(cfg);
        StartEndTimePage againPage = (StartEndTimePage) again.getComponent();
        assertEquals(StartEndPoints.FreeSelection, againPage.getEndPoint());
        assertEquals(start, againPage.getStartMillis());
        assertEquals(end, againPage.getEndMillis());
    }

    @Test
    public void startAfterEndIsRefused() {
        StartEndTimePanel panel = new StartEndTimePanel();
        panel.readSettings(new XMLReportConfiguration((IDBDeviceManager) null, Lookup.EMPTY));
        StartEndTimePage page = (StartEndTimePage) panel.getComponent();
        assertRefused(panel, () -> {
            // A ThisYear start lies after a LastYear end.
            page.setStartPoint(StartEndPoints.ThisYear);
            page.setEndPoint(StartEndPoints.LastYear);
        });
        assertRefused(panel, () -> {
            page.setStartPoint(StartEndPoints.FreeSelection);
            page.setEndPoint(StartEndPoints.FreeSelection);
            // With free times, a 2,000 ms start comes after a 1,000 ms end.
            page.setStartMillis(2_000L);
            page.setEndMillis(1_000L);
        });
    }

    /**
     * If validate does not throw, fail raises an AssertionError, which is not a
     * WizardValidationException and so passes through the catch.
     */
    private static void assertRefused(StartEndTimePanel panel, Runnable choice) {
        choice.run();
        try {
            panel.validate();
            fail("start after end accepted");
        } catch (WizardValidationException ex) {
            assertEquals("The start lies after the end.", ex.getLocalizedMessage());
        }
    }

    /**
     * Searches direct children only, not nested containers; an unknown name throws an
     * AssertionError carrying that name.
     */
    private static java.awt.Component find(java.awt.Container c, String name) {
        for (java.awt.Component child : c.getComponents()) {
            if (name.equals(child.getName())) {
                return child;
            }
        }
        throw new AssertionError(name);
    }
}
