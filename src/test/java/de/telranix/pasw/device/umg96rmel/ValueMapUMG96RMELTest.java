/*
 * Checks the static register map of ValueMapUMG96RMEL. Each value type's registers must lie wholly
 * inside exactly one read range that lists the type, and the total number of types is counted. It
 * also checks the look-ups by type and sub type, the reverse look-up by address, and the sub types
 * offered per type.
 */
package de.telranix.pasw.device.umg96rmel;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmel.configuration.valuemaps.ValueSpecHelper;
import de.telranix.pasw.device.umg96rmel.valuemaps.ValueMapUMG96RMEL;
import de.telranix.pasw.device.umg96rmel.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Register map of the measured values of the UMG96RM-EL: every value lies in one of the ranges
 * read as a packet, and the look-ups by sub type and by address.
 */
public class ValueMapUMG96RMELTest {

    @Test
    public void everyValueLiesWhollyInOneReadRange() {
        // Counts every value type checked, for the total at the end.
        int count = 0;
        for (Values value : ValueMapUMG96RMEL.getValueMap().keySet()) {
            for (Types type : ValueMapUMG96RMEL.getValueMap().get(value)) {
                ValueType vType = ValueType.valueOf(value, type);
                ValueParams params = ValueMapUMG96RMEL.getValueParams(vType);
                int first = params.getModbusAddress();
                // A float spans two registers and the other formats one, so last is first + 1 only
                // for floats.
                int last = first + (params.getValueFormat() == ValueFormat.Float ? 1 : 0);
                int ranges = 0;
                // Counts the ranges holding the first register. That number must be exactly one,
                // and the same range must hold the last register, so no value is split across two
                // reads.
                for (AddressRange range : ValueMapUMG96RMEL.getAddressRangeContents()) {
                    if (range.containsAddress(first)) {
                        ranges++;
                        assertTrue(vType.toString(), range.containsAddress(last) && range.getValueTypes().contains(vType));
                    }
                }
                assertEquals(vType.toString(), 1, ranges);
                count++;
            }
        }
        // 70 plain values, 6 x 40 voltage and 3 x 40 current harmonics, 7 x 8 energies x 4 types
        assertEquals(70 + 360 + 224, count);
    }

    @Test
    public void valuesAreFoundBySubTypeAndAddress() {
        ValueType uL1 = ValueType.valueOf(Values.U_Effective, Types.L1);
        ValueType energyL2 = ValueType.valueOf(Values.ActiveEnergy_Tariff1, Types.L2);
        // A null sub type gives the same register as ACTMEASVALUE, 808.
        assertEquals(Integer.valueOf(808), ValueSpecHelper.findModbusAddress(uL1, null));
        assertEquals(Integer.valueOf(808), ValueSpecHelper.findModbusAddress(uL1, ValueSubType.ACTMEASVALUE));
        // The maximum of U L1 sits at another register, 2586.
        assertEquals(Integer.valueOf(2586), ValueSpecHelper.findModbusAddress(uL1, ValueSubType.MAXVALUE));
        // 5000 + 112 + 2 = register 5114; the harmonic below works out to 1000 + 80 + 10 = 1090.
        assertEquals(Integer.valueOf(5000 + 0x70 + 2), ValueSpecHelper.findModbusAddress(energyL2, ValueSubType.MEASVALUE));
        assertEquals(Integer.valueOf(1000 + 0x50 + 2 * 5),
                ValueMapUMG96RMEL.findModbusAddress(ValueType.valueOf(Values.Harmonic_U_5, Types.L2)));

        // The energy type offers exactly ACTMEASVALUE, while U L1 must offer at least the three
        // sub types listed.
        assertEquals(EnumSet.of(ValueSubType.ACTMEASVALUE), ValueSpecHelper.getValueSubTypes(energyL2));
        assertTrue(ValueSpecHelper.getValueSubTypes(uL1).containsAll(
                EnumSet.of(ValueSubType.ACTMEASVALUE, ValueSubType.MINVALUE, ValueSubType.MAXVALUE)));

        assertEquals(uL1, ValueSpecHelper.getValueParams(808).getValueType());
        // 809 is the second register of U L1's float, and the reverse look-up answers only for a
        // first register, so it yields null.
        assertNull(ValueMapUMG96RMEL.findValueParams(809));
    }
}
