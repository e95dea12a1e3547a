package de.telranix.pasw.reporting.ui.desktop.ext.enhpowerquality.wizard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.reporting.impl.common.XMLReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;

import org.junit.Test;
import org.openide.util.Lookup;

/**
 * The test selection page of the enhanced power quality wizard: the chosen standards and chart
 * types are the global flags the report reads; at least one chart type stays selected.
 */
public class TestSelectionPageTest {

    @Test
    public void selectedStandardsAndChartsReachTheReport() {
        TestSelectionPage page = new TestSelectionPage();
        page.setEN50160(false);
        page.setIEEE519(true);
        page.setHistogram(false);
        page.setTimeline(false);
        XMLReportConfiguration cfg = new XMLReportConfiguration((IDBDeviceManager) null, Lookup.EMPTY);
        page.storeSettings(cfg);

        assertFalse(ConfigHelper.isEN50160(cfg));
        assertTrue(ConfigHelper.isIEEE519(cfg));
        // clearing both chart types keeps one of them
        assertTrue(ConfigHelper.isHistogramm(cfg) || ConfigHelper.isTimeLine(cfg));

        TestSelectionPage again = new TestSelectionPage();
        again.readSettings(cfg);
        assertFalse(again.isEN50160());
        assertTrue(again.isIEEE519());
    }
}
