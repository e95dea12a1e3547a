package de.telranix.pasw.reporting.ui.desktop.ext.metering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.reporting.core.api.spi.IExtMeteringWizardServiceProvider;
import de.telranix.pasw.reporting.impl.common.XMLReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tester.DateIntervalEnum;
import de.telranix.pasw.reporting.impl.common.tester.PeriodScaleEnum;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.reporting.ui.desktop.ext.metering.wizard.PeriodsPanel;

import org.junit.Test;
import org.openide.util.Lookup;

/**
 * The meter report finds its wizard, and the periods the wizard stores are the ones the meter
 * report engine computes its two periods from: the comparison period ends where the time range begins.
 */
public class MeteringWizardTest {

    @Test
    public void wizardPeriodsReachTheMeterReport() throws Exception {
        assertTrue(Lookup.getDefault().lookup(IExtMeteringWizardServiceProvider.class) instanceof ExtMeteringWizardServiceProvider);

        XMLReportConfiguration cfg = new XMLReportConfiguration((IDBDeviceManager) null, Lookup.EMPTY);
        PeriodsPanel panel = new PeriodsPanel();
        panel.readSettings(cfg);
        panel.validate();
        panel.storeSettings(cfg);

        assertEquals(Integer.valueOf(1), ConfigHelper.getHysteresis(cfg));
        DateIntervalEnum timeFrame = DateIntervalEnum.valueOf(ConfigHelper.getTimeFrame(cfg));
        PeriodScaleEnum later = PeriodScaleEnum.valueOf(ConfigHelper.getLaterPeriod(cfg));
        PeriodScaleEnum earlier = PeriodScaleEnum.valueOf(ConfigHelper.getEarlierPeriod(cfg));
        // a new report compares this year with last year; period ends are exclusive
        assertEquals(DateIntervalEnum.Year, timeFrame);
        long startLater = later.calcStartLater(timeFrame);
        boolean preLast = ConfigHelper.isPrelast(cfg);
        assertEquals(startLater, earlier.calcEndEarlier(timeFrame, preLast));
        assertEquals(DateScaleEnum.Year.getNextValue(startLater, -1), earlier.calcStartEarlier(timeFrame, preLast));
        assertEquals(DateScaleEnum.Year.getNextValue(startLater, 1), later.calcEndLater(timeFrame));
    }
}
