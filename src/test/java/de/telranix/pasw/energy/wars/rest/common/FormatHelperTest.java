/*
 * Checks FormatHelper.formatUnit in auto-scale mode at one value below and one above the prefix
 * thresholds.
 */
package de.telranix.pasw.energy.wars.rest.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Scaling of online values for the web front end.
 */
public class FormatHelperTest {

    @Test
    public void autoScaleKeepsValuesBelowOneThousandthWithoutPrefix() {
        // 0.0005 must stay unscaled with an empty prefix, rather than becoming 0.5 milli.
        OnlineValueUnitModel small = FormatHelper.formatUnit(0.0005f, UnitScale.AutoScale.getUnitScaleConstant());
        assertEquals("", small.getPrefix());
        assertEquals(0.0005f, small.getValue(), 1e-9f);

        // 2500 maps to kilo: 2500 / 1000 = 2.5 with prefix k.
        OnlineValueUnitModel kilo = FormatHelper.formatUnit(2500f, UnitScale.AutoScale.getUnitScaleConstant());
        assertEquals("k", kilo.getPrefix());
        assertEquals(2.5f, kilo.getValue(), 1e-6f);
    }
}
