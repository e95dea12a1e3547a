/*
 * Describes the gridded mean value registers as three equal sections of 76 registers, starting at
 * 32000 and holding maximum, minimum and average values in that order. It translates between value
 * types and register numbers. One offset table serves all three sections: the same even offset
 * added to a different section start gives a value's max, min or avg register. The phase type
 * arrays and the avg address range built here are reused by the map builder and the online reader.
 */
package de.telranix.pasw.device.umg103plusbase.griddedmeanvalues;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

public final class GriddedMeanValueList {

    private static final Types[] TYPES_VOLTAGE = {
        Types.L1,
        Types.L2,
        Types.L3,
        Types.L2L1,
        Types.L3L2,
        Types.L1L3
    };
    private static final Types[] TYPES_CURRENT = {
        Types.L1,
        Types.L2,
        Types.L3,
        Types.L4,
        Types.SUM13,
        Types.SUM14
    };
    private static final Types[] TYPES_POWER = {
        Types.L1,
        Types.L2,
        Types.L3,
        Types.SUM13
    };

    /**
     * Avg range that carries every gridded value type of the six quantities;
     * GriddedMeanValuesOnline uses its value types to decide which types it handles.
     */
    private static final AddressRange ADDRESS_RANGE_VALUES;
    private static final Set<Values> VALUES_MEAN_VALUES;

    /**
     * Keys are offsets within one section and values are value types. Being a BiMap, both sides
     * are unique, so lookups work in either direction, and the builder rejects a repeated offset
     * or value type when the class loads.
     */
    private static final BiMap<Integer, ValueType> VALUETYPES_VERSUS_REGISTERS;

    private static final int REG_START_GRIDDED_MEAN_VALUES = 32_000;
    private static final int NUMBER_REGS_PER_SECTION = 76;
    /**
     * The avg section runs from 32000 + 2 * 76 = 32152 to 32152 + 76 - 1 = 32227. The max section
     * covers 32000 to 32075 and the min section 32076 to 32151.
     */
    private static final int REG_START_AVG = REG_START_GRIDDED_MEAN_VALUES + 2 * NUMBER_REGS_PER_SECTION;
    private static final int REG_END_AVG = REG_START_AVG + NUMBER_REGS_PER_SECTION - 1;
    /**
     * Lies above all three sections, so getValueType returns null for it.
     */
    public static final int MODBUS_REG_TIMESTAMP = 32_609;

    static {
        final AddressRange addrRange = new AddressRange(REG_START_AVG, REG_END_AVG);

        for (Types type : TYPES_VOLTAGE) {
            addrRange.addValueType(ValueType.valueOf(Values.GriddedMeanValueVoltage, type));
        }
        for (Types type : TYPES_CURRENT) {
            addrRange.addValueType(ValueType.valueOf(Values.GriddedMeanValueCurrent, type));
        }
        for (Types type : TYPES_POWER) {
            addrRange.addValueType(ValueType.valueOf(Values.GriddedMeanValuePowerActive, type));
            addrRange.addValueType(ValueType.valueOf(Values.GriddedMeanValuePowerReactive, type));
            addrRange.addValueType(ValueType.valueOf(Values.GriddedMeanValuePowerApparent, type));
            addrRange.addValueType(ValueType.valueOf(Values.GriddedMeanValueCosPhi, type));
        }
        ADDRESS_RANGE_VALUES = addrRange;

        VALUES_MEAN_VALUES = Set.of(
                Values.GriddedMeanValueVoltage,
                Values.GriddedMeanValueCurrent,
                Values.GriddedMeanValuePowerActive,
                Values.GriddedMeanValuePowerReactive,
                Values.GriddedMeanValuePowerApparent,
                Values.GriddedMeanValueCosPhi);

        // Offsets step by two, so each value spans two registers. Offsets not listed, such as 6 or
        // 14, have no value type and give null on lookup.
        VALUETYPES_VERSUS_REGISTERS
                = ImmutableBiMap.<Integer, ValueType>builder()
                        .put(0, ValueType.valueOf(Values.GriddedMeanValueVoltage, Types.L1))
                        .put(2, ValueType.valueOf(Values.GriddedMeanValueVoltage, Types.L2))
                        .put(4, ValueType.valueOf(Values.GriddedMeanValueVoltage, Types.L3))
                        .put(8, ValueType.valueOf(Values.GriddedMeanValueVoltage, Types.L2L1))
                        .put(10, ValueType.valueOf(Values.GriddedMeanValueVoltage, Types.L3L2))
                        .put(12, ValueType.valueOf(Values.GriddedMeanValueVoltage, Types.L1L3))
                        .put(16, ValueType.valueOf(Values.GriddedMeanValueCurrent, Types.L1))
                        .put(18, ValueType.valueOf(Values.GriddedMeanValueCurrent, Types.L2))
                        .put(20, ValueType.valueOf(Values.GriddedMeanValueCurrent, Types.L3))
                        .put(22, ValueType.valueOf(Values.GriddedMeanValueCurrent, Types.L4))
                        .put(24, ValueType.valueOf(Values.GriddedMeanValueCurrent, Types.SUM13))
                        .put(26, ValueType.valueOf(Values.GriddedMeanValueCurrent, Types.SUM14))
                        .put(28, ValueType.valueOf(Values.GriddedMeanValuePowerActive, Types.L1))
                        .put(30, ValueType.valueOf(Values.GriddedMeanValuePowerActive, Types.L2))
                        .put(32, ValueType.valueOf(Values.GriddedMeanValuePowerActive, Types.L3))
                        .put(36, ValueType.valueOf(Values.GriddedMeanValuePowerActive, Types.SUM13))
                        .put(40, ValueType.valueOf(Values.GriddedMeanValuePowerApparent, Types.L1))
                        .put(42, ValueType.valueOf(Values.GriddedMeanValuePowerApparent, Types.L2))
                        .put(44, ValueType.valueOf(Values.GriddedMeanValuePowerApparent, Types.L3))
                        .put(48, ValueType.valueOf(Values.GriddedMeanValuePowerApparent, Types.SUM13))
                        .put(52, ValueType.valueOf(Values.GriddedMeanValuePowerReactive, Types.L1))
                        .put(54, ValueType.valueOf(Values.GriddedMeanValuePowerReactive, Types.L2))
                        .put(56, ValueType.valueOf(Values.GriddedMeanValuePowerReactive, Types.L3))
                        .put(60, ValueType.valueOf(Values.GriddedMeanValuePowerReactive, Types.SUM13))
                        .put(64, ValueType.valueOf(Values.GriddedMeanValueCosPhi, Types.L1))
                        .put(66, ValueType.valueOf(Values.GriddedMeanValueCosPhi, Types.L2))
                        .put(68, ValueType.valueOf(Values.GriddedMeanValueCosPhi, Types.L3))
                        .put(72, ValueType.valueOf(Values.GriddedMeanValueCosPhi, Types.SUM13))
                        .build();
    }

    private GriddedMeanValueList() {
    }

    public static Types[] getTypesVoltage() {
        return TYPES_VOLTAGE;
    }

    public static Types[] getTypesCurrent() {
        return TYPES_CURRENT;
    }

    public static Types[] getTypesPower() {
        return TYPES_POWER;
    }

    /**
     * Returns the shared range from the static block, together with its value types.
     */
    public static AddressRange getAddressRangeForAvg() {
        return ADDRESS_RANGE_VALUES;
    }

    /**
     * Runs from 32000 + 76 = 32076 to 32000 + 152 - 1 = 32151. Each call creates a new range
     * without value types.
     */
    public static AddressRange getAddressRangeForMin() {
        return new AddressRange(REG_START_GRIDDED_MEAN_VALUES + NUMBER_REGS_PER_SECTION , REG_START_GRIDDED_MEAN_VALUES + 2 * NUMBER_REGS_PER_SECTION - 1);
    }

    public static AddressRange getAddressRangeForMax() {
        return new AddressRange(REG_START_GRIDDED_MEAN_VALUES, REG_START_GRIDDED_MEAN_VALUES + NUMBER_REGS_PER_SECTION - 1);
    }

    /**
     * The avg entry here is a new range without the value types that getAddressRangeForAvg
     * carries.
     */
    public static Set<AddressRange> getAddressRanges() {
        return ImmutableSet.<AddressRange>builder()
                .add(getAddressRangeForMax())
                .add(getAddressRangeForMin())
                .add(new AddressRange(REG_START_AVG, REG_END_AVG))
                .build();
    }

    public static boolean isAvgValue(int register) {
        return ((register >= REG_START_AVG) && (register <= REG_END_AVG));
    }

    public static Integer getModbusRegisterForValueType(ValueType vType) {
        return getModbusRegisterForValueTypeAvg(vType);
    }

    static Integer getModbusRegisterForValueTypeAvg(ValueType vType) {
        // Adds the avg start to the offset: voltage L3 has offset 4, giving 32156. A value type
        // missing from the table makes inverse().get return null, and unboxing that null for the
        // addition throws NullPointerException.
        return VALUETYPES_VERSUS_REGISTERS.inverse().get(vType) + REG_START_AVG;
    }

    public static Integer getModbusRegisterForValueTypeMin(ValueType vType) {
        // Uses the same offset one section below avg: voltage L3 gives 4 + 32152 - 76 = 32080.
        return VALUETYPES_VERSUS_REGISTERS.inverse().get(vType) + REG_START_AVG - NUMBER_REGS_PER_SECTION;
    }

    public static Integer getModbusRegisterForValueTypeMax(ValueType vType) {
        // Max lies two sections below avg: voltage L3 gives 4 + 32152 - 152 = 32004.
        return VALUETYPES_VERSUS_REGISTERS.inverse().get(vType) + REG_START_AVG - 2 * NUMBER_REGS_PER_SECTION;
    }

    /**
     * Finds the section that holds the register and subtracts that section's start. For example,
     * 32180 is in avg, and 32180 - 32152 = 28 gives active power L1. 32006 is in max with offset
     * 6, which has no entry, so it gives null. Registers outside all sections also give null.
     */
    public static ValueType getValueType(int register) {
        if (isAvgValue(register)) {
            return VALUETYPES_VERSUS_REGISTERS.get(register - REG_START_GRIDDED_MEAN_VALUES - 2 * NUMBER_REGS_PER_SECTION);
        } else if (isMaxValue(register)) {
            return VALUETYPES_VERSUS_REGISTERS.get(register - REG_START_GRIDDED_MEAN_VALUES);
        } else if (isMinValue(register)) {
            return VALUETYPES_VERSUS_REGISTERS.get(register - REG_START_GRIDDED_MEAN_VALUES - NUMBER_REGS_PER_SECTION);
        } else {
            return null;
        }
    }

    public static boolean isMaxValue(int register) {
        return ((register >= REG_START_GRIDDED_MEAN_VALUES) && (register <= REG_START_GRIDDED_MEAN_VALUES + NUMBER_REGS_PER_SECTION - 1));
    }

    public static boolean isMinValue(int register) {
        // Written relative to the avg bounds, but the range equals 32076 to 32151, the same as
        // getAddressRangeForMin.
        return ((register >= REG_START_AVG - NUMBER_REGS_PER_SECTION) && (register <= REG_END_AVG - NUMBER_REGS_PER_SECTION));
    }

    /**
     * True only for the six gridded quantities, not for base quantities such as U_Effective.
     */
    public static boolean isGriddedMeanValue(Values value) {
        return VALUES_MEAN_VALUES.contains(value);
    }
}
