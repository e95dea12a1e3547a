/*
 * Checks the legacy importers: the hash table behind the value import, plain and tariff value
 * names, the index numbering of the harmonic and drag indicator groups, import by ordinal offset,
 * and how types carry channel and comparator numbers as nested IIndex tags. An unknown name gives
 * null from both importers.
 */
package de.telranix.pasw.value.impl.legacy.importer;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.fluent.builder.TariffBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Legacy value and type names (and offsets) turned into IValue / IType.
 */
public class ValuesImporterTest {

    private final ValuesImporter values = new ValuesImporter();
    private final TypesImporter types = new TypesImporter();

    /**
     * Reads the value's IIndex; get() requires that the imported value carries one.
     */
    private static int index(IValue v) {
        return v.lookup(IIndex.class).get().getIndex();
    }

    @Test
    public void hashTableIsSortedAndEveryEntryHasAGroup() {
        // The table must be strictly ascending, which rules out duplicate hashes, and every
        // position must map to a switch group from 0 to 17.
        int[] hashes = Hash2IdxConverter.getConvertToIndex();
        for (int i = 1; i < hashes.length; i++) {
            assertTrue("not ascending at " + i, hashes[i - 1] < hashes[i]);
        }
        for (int i = 0; i < hashes.length; i++) {
            int group = Idx2SwConverter.convertToSwitch(i);
            assertTrue(group >= 0 && group <= 17);
        }
    }

    @Test
    public void singleValuesAndTariffVariants() {
        assertEquals("LiquidGas_G_UK", values.importByName("LiquidGas_G_UK").getName());
        assertEquals("Diesel_Wh_Intvl", values.importByName("Diesel_Wh_Intvl").getName());
        // The tariff suffix is removed from the name and kept as an ITariff tag:
        // ActiveEnergy_Tariff3 becomes ActiveEnergy with tariff index 3.
        IValue t3 = values.importByName("ActiveEnergy_Tariff3");
        assertEquals("ActiveEnergy", t3.getName());
        assertEquals(TariffBuilder.index(3), t3.lookup(ITariff.class).get());
        assertNull(values.importByName("NoSuchLegacyValue"));
    }

    @Test
    public void indexedGroupsAreOneBasedExceptDragIndicators() {
        // Harmonic orders shift up by one: Harmonic_U_5 gets index 6, interHarmonic_P_0 gets 1,
        // interHarmonic_Q_99 gets 100, and bin 799 gets 800.
        IValue h = values.importByName("Harmonic_U_5");
        assertEquals("HarmonicVoltage", h.getName());
        assertEquals(6, index(h));
        IValue ip = values.importByName("interHarmonic_P_0");
        assertEquals("InterHarmonicPower", ip.getName());
        assertEquals(1, index(ip));
        IValue iq = values.importByName("interHarmonic_Q_99");
        assertEquals("InterHarmonicReactivePower", iq.getName());
        assertEquals(100, index(iq));
        // Drag indicators keep their number unshifted: DragIndicator_S_2 has index 2.
        IValue ds = values.importByName("DragIndicator_S_2");
        assertEquals("DragIndicatorPowerApparent", ds.getName());
        assertEquals(2, index(ds));
        assertEquals(800, index(values.importByName("supraHarmonic_U_200HzBin_799")));
    }

    @Test
    public void offsetIsTheLegacyOrdinal() {
        for (Values v : new Values[] {Values.Diesel_Wh_Intvl, Values.Harmonic_I_10, Values.DragIndicator_I_3}) {
            // importByOffset takes the constant's ordinal and must give the same result as
            // importing by its name.
            assertEquals(values.importByName(v.name()), values.importByOffset(v.ordinal()));
        }
        assertEquals(types.importByName("DigitalIn3"), types.importByOffset(Types.DigitalIn3.ordinal()));
        assertEquals(Types.Comparator1C.ordinal(), types.ordinalByName("Comparator1C"));
    }

    @Test
    public void typesCarryKindAndChannelIndex() {
        // A plain phase type carries no index, while DigitalIn3 becomes the kind DigitalIn with
        // index 3.
        IType l1 = types.importByName("L1");
        assertEquals("L1", l1.getName());
        assertFalse(l1.lookup(IIndex.class).isPresent());
        IType in3 = types.importByName("DigitalIn3");
        assertEquals("DigitalIn", in3.getName());
        assertEquals(3, in3.lookup(IIndex.class).get().getIndex());
        // Comparator1C nests two indices: the outer one is comparator 1 and the inner one is 3,
        // for the letter C.
        IIndex c1 = types.importByName("Comparator1C").lookup(IIndex.class).get();
        assertEquals(1, c1.getIndex());
        assertEquals(3, c1.lookup(IIndex.class).get().getIndex());
        assertNull(types.importByName("NoSuchType"));
    }
}
