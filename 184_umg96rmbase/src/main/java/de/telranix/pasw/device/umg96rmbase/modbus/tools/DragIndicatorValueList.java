/*
 * Maps drag-indicator values and their phase types to Modbus register addresses. Each of the three
 * indices occupies a 60-register block. The block is laid out as the current values with their
 * timestamps, then the S, P_Consumption and P_Supply groups, each followed by its own timestamps.
 * getFirstAddressForValue gives the start of a group. The two register methods add two registers
 * per phase, and the timestamp method also skips past the group's value registers.
 */
package de.telranix.pasw.device.umg96rmbase.modbus.tools;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.Set;

public final class DragIndicatorValueList {
    private DragIndicatorValueList() {
    }

    // allowed values S(n), I(n), P_Consumption(n), P_Supply(n)
    // Number of Registers per Integer
    private static final int REGISTERS_PER_INTEGER = 2;
    // Number of Registers per Float
    private static final int REGISTERS_PER_FLOAT = 2;
    /**
     * The lengths of these arrays set how many registers of values come before the timestamps: 3 ×
     * 2 = 6 for currents and 4 × 2 = 8 for power.
     */
    public static final Types[] TYPES_CURRENT = new Types[]{Types.L1, Types.L2, Types.L3};
    public static final Types[] TYPES_POWER = new Types[]{Types.L1, Types.L2, Types.L3, Types.SUM13};
    /**
     * Membership in these sets decides whether a value counts as a drag indicator and which
     * timestamp offset it gets.
     */
    public static Set<Values> VALUES_CURRENT = EnumSet.of(Values.DragIndicator_I_1,
            Values.DragIndicator_I_2,
            Values.DragIndicator_I_3
    );
    public static Set<Values> VALUES_POWER = EnumSet.of(
            Values.DragIndicator_S_1,
            Values.DragIndicator_S_2,
            Values.DragIndicator_S_3,

            Values.DragIndicator_P_Consumption_1,
            Values.DragIndicator_P_Consumption_2,
            Values.DragIndicator_P_Consumption_3,

            Values.DragIndicator_P_Supply_1,
            Values.DragIndicator_P_Supply_2,
            Values.DragIndicator_P_Supply_3
    );

    /**
     * There is one inclusive range per index, each spanning 60 registers, and every start address
     * below falls inside one of them.
     */
    public static Set<AddressRange> getAddressRanges() {
        return ImmutableSet.<AddressRange>builder()
                .add(new AddressRange(5974, 6033)) // index 1
                .add(new AddressRange(6034, 6093)) // index 2
                .add(new AddressRange(6094, 6153)) // index 3
                .build();
    }

    /**
     * returns first required register for specific Value to read the drag indicator
     */
    public static int getFirstAddressForValue(Values value) {
        // Start addresses step by 60 between indices. Inside an index the groups start 12, 16 and
        // 16 registers apart, which matches 3 current values plus 3 timestamps, then 4 values plus
        // 4 timestamps for each power group.
        switch (value) {
            case DragIndicator_I_1:
                return 5974;
            case DragIndicator_I_2:
                return 6034;
            case DragIndicator_I_3:
                return 6094;
            case DragIndicator_S_1:
                return 5986;
            case DragIndicator_S_2:
                return 6046;
            case DragIndicator_S_3:
                return 6106;
            case DragIndicator_P_Consumption_1:
                return 6002;
            case DragIndicator_P_Consumption_2:
                return 6062;
            case DragIndicator_P_Consumption_3:
                return 6122;
            case DragIndicator_P_Supply_1:
                return 6018;
            case DragIndicator_P_Supply_2:
                return 6078;
            case DragIndicator_P_Supply_3:
                return 6138;
            default:
                throw new IllegalArgumentException(" not supported for value=" + value.name());
        }
    }
    /**
     * returns modbusaddress to read the dragindicator of a specific value,
     * takes the index in account
     */
    public static int getModbusRegForValue(ValueType vType) {
        int modbusReg = getFirstAddressForValue(vType.getValue());
        // Each phase step is two registers, one float, so S_1 on L3 reads from 5986 + 4 = 5990.
        switch (vType.getType()) {
            case L1:
                return modbusReg;
            case L2:
                return modbusReg + 2;
            case L3:
                return modbusReg + 4;
            case SUM13:
                return modbusReg + 6;
            default:
                throw new IllegalArgumentException("not supported for Types=" + vType.getType().name());
        }
    }

    /**
     * returns modbusaddress to read the dragindicator timestamp of a specific
     * ValueType takes the index in account
     */
    public static int getModbusRegForTimestamp(ValueType vType) {
        int modbusReg = getFirstAddressForValue(vType.getValue());
        int offsetTimestamp;
        // Currents skip 6 registers and power values skip 8. So I_1 on L1 has its timestamp at
        // 5980, and S_1 on SUM13 has its timestamp at 5986 + 8 + 6 = 6000.
        if (isCurrent(vType.getValue())) {
            offsetTimestamp = TYPES_CURRENT.length * REGISTERS_PER_INTEGER;
        } else if (isPower(vType.getValue())) {
            offsetTimestamp = TYPES_POWER.length * REGISTERS_PER_INTEGER;
        } else {
            throw new IllegalArgumentException("nolt supported for ValueType=" + vType.getValue().name()
                    + " " + vType.getType().name());
        }
        switch (vType.getType()) {
            case L1:
                return modbusReg + offsetTimestamp;
            case L2:
                return modbusReg + offsetTimestamp + 2;
            case L3:
                return modbusReg + offsetTimestamp + 4;
            case SUM13:
                return modbusReg + offsetTimestamp + 6;
            default:
                throw new IllegalArgumentException("not supported for Types=" + vType.getType().name());
        }
    }

    /**
     * Values outside both sets make every address method here throw IllegalArgumentException.
     */
    public static boolean isDragIndicatorVType(Values value) {
        return VALUES_CURRENT.contains(value)
                || VALUES_POWER.contains(value);
    }

    public static boolean isCurrent(Values values) {
        return VALUES_CURRENT.contains(values);
    }

    public static boolean isPower(Values values) {
        return VALUES_POWER.contains(values);
    }
}
