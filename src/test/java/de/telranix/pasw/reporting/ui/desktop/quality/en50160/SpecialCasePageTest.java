/*
 * Fills a configuration with own values, negative and positive fluctuation fractions and device
 * off. A special case page reads it and stores into a second configuration, and the test checks
 * the values arrive unchanged as fractions. It then marks the source as a remote customer, repeats
 * the round trip, and expects own values to be 0.
 */
package de.telranix.pasw.reporting.ui.desktop.quality.en50160;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.reporting.impl.common.XMLReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.reporting.impl.common.tools.KeyFactory;

import org.junit.Test;
import org.openide.util.Lookup;

/**
 * The special case page of the EN 50160 wizard: individual voltage limits are entered in percent
 * and reach the report as fractions of the nominal voltage; remote customers switch them off.
 */
public class SpecialCasePageTest {

    @Test
    public void individualLimitsReachTheReportAsFractions() {
        XMLReportConfiguration before = new XMLReportConfiguration((IDBDeviceManager) null, Lookup.EMPTY);
        before.putInt(KeyFactory.getOWN_VALUES(), 1);
        // 0.05f means 5 percent; the page holds percent and stores fractions, so the round trip
        // must return 0.05 within 1e-6.
        before.putFloat(KeyFactory.getNEG_VOLTAGE_FLUCTUATION(), 0.05f);
        before.putFloat(KeyFactory.getPOS_VOLTAGE_FLUCTUATION(), 0.08f);
        before.putInt(KeyFactory.getDEVICE_OFF(), 1);

        SpecialCasePage page = new SpecialCasePage();
        page.readSettings(before);
        XMLReportConfiguration after = new XMLReportConfiguration((IDBDeviceManager) null, Lookup.EMPTY);
        page.storeSettings(after);

        assertFalse(ConfigHelper.isRemoteCustomer(after));
        assertEquals(1, (int) after.getInt(KeyFactory.getOWN_VALUES()));
        assertEquals(0.05f, ConfigHelper.getNegativeVoltageFluctuation(after), 1e-6f);
        assertEquals(0.08f, ConfigHelper.getPositiveVoltageFluctuation(after), 1e-6f);
        assertEquals(1, (int) after.getInt(KeyFactory.getDEVICE_OFF()));

        // remote customers: the individual limits are not used
        before.putInt(KeyFactory.getREMOTE_CUSTOMER(), 1);
        page = new SpecialCasePage();
        page.readSettings(before);
        // The same target is reused, so the own-values flag written as 1 in the first pass must be
        // overwritten with 0 here.
        page.storeSettings(after);
        assertTrue(ConfigHelper.isRemoteCustomer(after));
        assertEquals(0, (int) after.getInt(KeyFactory.getOWN_VALUES()));
    }
}
