/*
 * Checks the lookup helpers of the legacy Values enum. These cover the indexed harmonic,
 * interharmonic and supraharmonic groups with their range and number queries, and the reverse
 * lookup from a numbered member to its compound. They also cover tariff families found from a base
 * name, membership of the value groups, units, ordinal round trips and translated names.
 */
package de.telranix.pasw.value.core.legacy.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class ValuesRulesTest {

    @Test
    public void indexedGroupsHoldEveryOrderInAscendingOrder() {
        // Full harmonic and interharmonic groups have 201 members, the 3 kHz to 20 kHz group has
        // 18, and the 200 Hz supraharmonic bins have 800.
        assertEquals(201, Values.getIndexedGroup(Values.Harmonics_U).size());
        assertEquals(201, Values.getIndexedGroup(Values.interHarmonics_I_rel).size());
        assertEquals(18, Values.getIndexedGroup(Values.Harmonics_I_3kHz_To_20kHz).size());
        assertEquals(800, Values.getIndexedGroup(Values.supraHarmonics_200HzBins_U_Compound).size());
        // Both bounds of a range are inclusive: 99 to 101 gives three members.
        assertEquals(Set.of(Values.Harmonic_U_99, Values.Harmonic_U_100, Values.Harmonic_U_101),
                Values.getIndexedHarmonicRange(Values.Harmonics_U, 99, 101));
        assertEquals(Set.of(Values.Harmonic_I_126, Values.Harmonic_I_127),
                Values.getIndexedHarmonicRange(Values.Harmonics_I, 126, 127));
        // Harmonics_P from 5 to 201 is expected to be empty, and PowerActive, which has no indexed
        // group, gives an empty group rather than null.
        assertTrue(Values.getIndexedHarmonicRange(Values.Harmonics_P, 5, 201).isEmpty());
        assertTrue(Values.getIndexedGroup(Values.PowerActive).isEmpty());
    }

    @Test
    public void numberedHarmonicIsFoundFromItsCompound() {
        assertSame(Values.Harmonic_U_rel_150, Values.getNumberedHarmonic(Values.Harmonics_U_rel, 150));
        // The number selects a group member, so that member need not be named as a harmonic:
        // number 2 of the 3 kHz to 20 kHz group is TotalFailureCurrentACDC5kHzTypeB.
        assertSame(Values.TotalFailureCurrentACDC5kHzTypeB,
                Values.getNumberedHarmonic(Values.Harmonics_I_3kHz_To_20kHz, 2));
        assertSame(Values.supraHarmonic_U_200HzBin_4,
                Values.getNumberedHarmonic(Values.supraHarmonics_200HzBins_U_Compound, 4));
        // PowerActive has no group, so the numbered lookup yields null.
        assertNull(Values.getNumberedHarmonic(Values.PowerActive, 1));
        assertSame(Values.Harmonics_Q, Values.getHarmonic(Values.Harmonic_Q_200));
        assertSame(Values.interHarmonics_U, Values.getInterharmonic(Values.interHarmonic_U_126));
        assertSame(Values.supraHarmonics_200HzBins_U_Compound,
                Values.getSupraharmonicCompound(Values.supraHarmonic_U_200HzBin_799));
    }

    @Test
    public void tariffValuesFollowTheBaseValue() {
        // The base value comes first, followed by its tariff variants in order, nine values in
        // all, so position 8 holds Tariff8.
        List<Values> active = Values.findTariffValues("ActiveEnergyConsumed");
        assertEquals(9, active.size());
        assertSame(Values.ActiveEnergyConsumed, active.get(0));
        assertSame(Values.ActiveEnergyConsumed_Tariff8, active.get(8));
        // A name without tariff variants gives a one-element list holding just that value.
        assertEquals(Arrays.asList(Values.ActiveEnergyConsumedMID15min),
                Values.findTariffValues("ActiveEnergyConsumedMID15min"));
        // For interval names the tariff marker sits before the _Intvl ending, as
        // BinInp_Counter_Tariff8_Intvl shows.
        assertSame(Values.BinInp_Counter_Tariff8_Intvl, Values.findTariffValues("BinInp_Counter_Intvl").get(8));
    }

    @Test
    public void valueGroupsAndUnits() {
        assertTrue(Values.getEnergyValues().contains(Values.ActiveEnergySuppliedMID15min));
        assertTrue(Values.getIntervalValues().contains(Values.ActiveEnergySupplied_Tariff3_Intvl));
        assertTrue(Values.getConsumptionValues().contains(Values.Lubricant_kg));
        assertEquals(28, Values.getRuntimeValues().size());
        assertFalse(Values.getRates().contains(Values.GasConsumption_m3));
        assertEquals("Wh", Values.ActiveEnergy_Tariff5.getUnit());
        assertEquals("V", Values.Harmonic_U_150.getUnit());
        assertEquals("?", Values.UserDefined.getUnit());
        assertTrue(Values.isUserDefinedOrGlobalValue(Values.GlobalValue));
        // Every constant must survive fromOrdinal and deduceUnit without an exception;
        // deduceUnit's result is not checked.
        for (Values v : Values.values()) {
            assertSame(v, Values.fromOrdinal(v.ordinal()));
            ScientificUnitSymbol.deduceUnit(v);
        }
    }

    @Test
    public void translationsNumberHarmonicsAndDragIndicators() {
        // A harmonic's label shows an order one higher than the constant's suffix: Harmonic_U_4
        // reads 5 followed by the bundle text.
        assertEquals("5" + Bundle.Values_Harmonic_U(), Values.Harmonic_U_4.getTranslation());
        // Drag indicators pass their number to a parameterized bundle message.
        assertEquals(Bundle.Values_DragIndicatorPowerSupply(2), Values.DragIndicator_P_Supply_2.getTranslation());
        assertEquals(Bundle.Values_DragIndicatorPowerApparent(3), Values.DragIndicator_S_3.getTranslation());
        assertEquals(Bundle.Values_ActiveEnergy(), Values.ActiveEnergy.getTranslation());
    }
}
