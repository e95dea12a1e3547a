/*
 * Checks that converting hydrogen kept in kilograms to litres yields the reciprocal of the mass of
 * one litre, to within 1e-9.
 */
package de.telranix.pasw.graphql.service.measurementValue.energyValue;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.graphql.model.entity.energySource.EnergySource;

import org.junit.Test;

public class EnergyValueConversionHelperTest {

    @Test
    public void hydrogenKilogramsToLitres() {
        EnergySource hydrogen = new EnergySource();
        hydrogen.id = "Hydrogen_kg";
        hydrogen.unit = "kg";
        // one litre weighs 0.07078 kg, so one kilogram fills about 14.13 litres
        assertEquals(1 / 0.07078, EnergyValueConversionHelper.getConversionFactor(hydrogen, "l").doubleValue(), 1e-9);
    }
}
