/*
 * Opens the date range wizard on a background thread, polls the event thread until a showing
 * window holds a Finish button, clicks it, and takes the map returned by the wizard's show call as
 * the report parameters. The voltage report then gets that map with an empty device array added.
 * The test checks that the start lies before the end and that the main report name is set in the
 * same map.
 */
package de.telranix.pasw.reporting.simple.voltage;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.ui.wizard.StartEndDatePage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.apache.commons.configuration.BaseConfiguration;
import org.junit.Test;
import org.netbeans.spi.wizard.WizardPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The date range page of the report wizards hands its start and end to the report: Finish on the
 * page gives the voltage report its start and end date (needs a display).
 */
public class VoltageReportDateRangeTest {

    @Test
    public void finishedDateRangeReachesTheReportParameters() throws Exception {
        // The wizard is shown inside supplyAsync so the test thread stays free to find and click
        // Finish; the future yields the wizard's result once Finish closes it.
        final CompletableFuture<Object> result = CompletableFuture.supplyAsync(() -> WizardPage.createWizard(new Class[]{StartEndDatePage.class})
                .show(null, null, Collections.singletonMap("IReport.UserConfig", new BaseConfiguration())));
        // the wizard's components are looked at on the event thread, which builds them
        final JButton[] finish = new JButton[1];
        for (int i = 0; i < 100 && finish[0] == null; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                for (Window window : Window.getWindows()) {
                    // A window that is not showing keeps the earlier hit, so a hidden window later
                    // in the list cannot clear a button already found.
                    finish[0] = window.isShowing() ? button(window, "Finish") : finish[0];
                }
            });
        }
        SwingUtilities.invokeAndWait(finish[0]::doClick);
        final Map<String, Object> parameter = (Map<String, Object>) result.get(10, TimeUnit.SECONDS);
        parameter.put("IReport.SelectedDevices", new DeviceInformation[0]);

        final VoltageReport report = new VoltageReport();
        report.setParameter(parameter);
        // The return value is not used; the assertions read the map passed to setParameter, so
        // they rely on the report writing its results into that same map.
        report.getParameter();

        assertTrue((Long) parameter.get("IReport.StartDate") < (Long) parameter.get("IReport.EndDate"));
        assertEquals("SimpleUReport.jasper", parameter.get("MAIN_REPORT"));
    }

    /**
     * Depth-first search by exact button text, through nested containers. Returns the first match
     * in component order, or null if there is none.
     */
    private static JButton button(final Container container, final String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof JButton && text.equals(((JButton) c).getText())) {
                return (JButton) c;
            }
            final JButton inner = c instanceof Container ? button((Container) c, text) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
