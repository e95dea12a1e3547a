/*
 * Checks how the UMG 96S decoder turns an M-Bus record, given as value, device unit and tariff,
 * into value types. For an energy record of tariff 1 or 2, the energy sum must come first and the
 * tariff value second, because List.equals compares in order. Tariff 0 yields the energy value
 * alone.
 */
package de.telranix.pasw.device.umg96s.mbus;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * UMG 96S M-Bus records: an energy record of tariff 1 or 2 feeds both the energy value and its
 * tariff value; records without a mapping give no value type.
 */
public class MBusValueTypeDecoderTest {

    /**
     * Every energy type these cases expect uses SUM13.
     */
    private static ValueType sum(Values value) {
        return ValueType.valueOf(value, Types.SUM13);
    }

    @Test
    public void tariffRecordsFeedTheEnergyAndTheTariffValue() {
        assertEquals(List.of(sum(Values.ActiveEnergy)), MBusValueTypeDecoder.getValueType(Values.ActiveEnergy, 0, 0));
        // The tariff number picks both entries: tariff 1 gives consumed plus tariff 1, tariff 2
        // gives supplied plus tariff 2.
        assertEquals(List.of(sum(Values.ActiveEnergyConsumed), sum(Values.ActiveEnergyConsumed_Tariff1)),
                MBusValueTypeDecoder.getValueType(Values.ActiveEnergy, 0, 1));
        assertEquals(List.of(sum(Values.ActiveEnergySupplied), sum(Values.ActiveEnergyConsumed_Tariff2)),
                MBusValueTypeDecoder.getValueType(Values.ActiveEnergy, 0, 2));
        assertEquals(List.of(sum(Values.ReactiveEnergy), sum(Values.ReactiveEnergyInd_Tariff2)),
                MBusValueTypeDecoder.getValueType(Values.ActiveEnergy, 1, 2));
        assertEquals(List.of(ValueType.valueOf(Values.ActivityTime, Types.Comparator1B)),
                MBusValueTypeDecoder.getValueType(Values.RunTime, 2, 0));
        // Unit 2 with a tariff, unit 3 and a voltage record have no mapping and give null rather
        // than an empty list.
        assertNull(MBusValueTypeDecoder.getValueType(Values.ActiveEnergy, 2, 1));
        assertNull(MBusValueTypeDecoder.getValueType(Values.ActiveEnergy, 3, 0));
        assertNull(MBusValueTypeDecoder.getValueType(Values.U_Effective, 4, 0));
    }
}
