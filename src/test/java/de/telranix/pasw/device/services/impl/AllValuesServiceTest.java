/*
 * Checks that AllValuesService.getTypes, asked about Values.Integrator_Integral, yields exactly
 * the six integrator types.
 */
package de.telranix.pasw.device.services.impl;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;

import java.util.EnumSet;

import org.junit.Test;

/**
 * The types the device tree offers for a value.
 */
public class AllValuesServiceTest {

    @Test
    public void integratorsOfferOnlyTheIntegratorTypes() {
        AllValuesService service = new AllValuesService();
        // EnumSet.range includes both ends in declaration order, and set equality compares
        // contents only, so any extra or missing type fails the test.
        assertEquals(EnumSet.range(Types.Integrator1, Types.Integrator6), service.getTypes(Values.Integrator_Integral));
    }
}
