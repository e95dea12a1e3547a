/*
 * Checks every current and power drag-indicator value, for each of its types, against the listed
 * address ranges. One range must contain both the value's first address and the second register of
 * its timestamp, so that a single packet read returns both.
 */
package de.telranix.pasw.device.umg96rmbase.modbus.tools;

import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * Drag indicators of the UMG96RM family: each value and its timestamp (two registers each) are
 * read from the packet of their index.
 */
public class DragIndicatorValueListTest {

    @Test
    public void valueAndTimestampLieWhollyInTheRangeOfTheirIndex() {
        // Copies the set so that adding the power values leaves VALUES_CURRENT unchanged.
        Set<Values> values = EnumSet.copyOf(DragIndicatorValueList.VALUES_CURRENT);
        values.addAll(DragIndicatorValueList.VALUES_POWER);
        Set<AddressRange> ranges = DragIndicatorValueList.getAddressRanges();
        for (Values value : values) {
            // isCurrent selects which type list applies to the value.
            Types[] types = DragIndicatorValueList.isCurrent(value)
                    ? DragIndicatorValueList.TYPES_CURRENT : DragIndicatorValueList.TYPES_POWER;
            int first = DragIndicatorValueList.getFirstAddressForValue(value);
            for (Types type : types) {
                ValueType vType = ValueType.valueOf(value, type);
                int timestamp = DragIndicatorValueList.getModbusRegForTimestamp(vType);
                boolean inRange = false;
                for (AddressRange range : ranges) {
                    // timestamp + 1 is the second register of the two-register timestamp; the |=
                    // makes the check pass if any one range holds both ends.
                    inRange |= range.containsAddress(first) && range.containsAddress(timestamp + 1);
                }
                assertTrue(vType.toString(), inRange);
            }
        }
    }
}
