package de.telranix.pasw.device.umg96pql.configuration;

import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Comparator factors of the UMG 96-PQ-L: the item is also created when the device reports the EON
 * comparator feature for a standard software variant, which has no factors.
 */
public class ComparatorsNomValueFactorsConfigurationTest {

    @Test
    public void standardVariantWithoutFactorsTakesDefaultsAndValidates() {
        ComparatorsNomValueFactorsConfiguration config = new ComparatorsNomValueFactorsConfiguration(SoftwareVariant.STANDARD);
        assertEquals(0, config.getCountAvailableFactorSettings());
        config.setDefaults();
        assertTrue(config.validate());
    }
}
