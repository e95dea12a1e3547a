/*
 * Maps drag-indicator values and phases to Modbus register addresses. The registers lie in three
 * 60-register blocks, one per suffix 1 to 3. getFirstAddressForValue gives a value's start
 * address, getModbusRegForValue adds the phase offset for the float reading, and
 * getModbusRegForTimestamp skips past all phase floats to the matching integer timestamp. The two
 * value sets classify entries as current (three phases) or power (three phases plus sum), which
 * decides that timestamp offset.
 */
package de.telranix.pasw.device.umg103plusbase.dragindicator;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.Set;

/**
 * The list of all Values for Drag Indicator with corresponding modbus registers.
 */
public final class DragIndicatorValueList {

    private DragIndicatorValueList() {
    }

    /**
     * Types array for TYPES_CURRENT.
     */
    public static final Types[] TYPES_CURRENT = { Types.L1, Types.L2, Types.L3 };
    /**
     * Types array for TYPES_POWER.
     */
    public static final Types[] TYPES_POWER = { Types.L1, Types.L2, Types.L3, Types.SUM13 };

    /**
     * Set of Values that are related to TYPES_CURRENT.
     */
    public static Set<Values> VALUES_CURRENT = EnumSet.of(Values.DragIndicator_I_1, Values.DragIndicator_I_2,
            Values.DragIndicator_I_3);

    /**
     * Set of Values that are related to TYPES_POWER.
     */
    public static Set<Values> VALUES_POWER = EnumSet.of(Values.DragIndicator_S_1, Values.DragIndicator_S_2,
            Values.DragIndicator_S_3, Values.DragIndicator_P_Consumption_1, Values.DragIndicator_P_Consumption_2,
            Values.DragIndicator_P_Consumption_3, Values.DragIndicator_P_Supply_1, Values.DragIndicator_P_Supply_2,
            Values.DragIndicator_P_Supply_3);

    /**
     * Integers and floats each span two 16-bit registers, so each phase step moves two addresses.
     */
    private static final int REGISTERS_PER_INTEGER = 2;
    private static final int REGISTERS_PER_FLOAT = 2;

    /**
     * @return get all modbus address ranges for DragIndicator
     */
    public static Set<AddressRange> getAddressRanges() {
        // The three consecutive blocks 7000–7059, 7060–7119 and 7120–7179 hold the suffix 1, 2 and
        // 3 start addresses below.
        return ImmutableSet.<AddressRange> builder()
                .add(new AddressRange(7000, 7059))
                .add(new AddressRange(7060, 7119))
                .add(new AddressRange(7120, 7179)).build();

    }

    /**
     * Get the modbus register addresse for given values.
     *
     * @param forValue
     * @return modbus register
     */
    public static int getFirstAddressForValue(Values forValue) {
        // Within a block, current floats start at offset 0, apparent power at 12, consumption at
        // 28 and supply at 44, and each suffix adds 60. Each gap holds the group's values plus
        // timestamps: 12 registers for three current phases, 16 for each four-phase power group.
        // Values outside the two sets throw.
        switch (forValue) {
            case DragIndicator_I_1:
                return 7000;
            case DragIndicator_I_2:
                return 7060;
            case DragIndicator_I_3:
                return 7120;
            case DragIndicator_S_1:
                return 7012;
            case DragIndicator_S_2:
                return 7072;
            case DragIndicator_S_3:
                return 7132;
            case DragIndicator_P_Consumption_1:
                return 7028;
            case DragIndicator_P_Consumption_2:
                return 7088;
            case DragIndicator_P_Consumption_3:
                return 7148;
            case DragIndicator_P_Supply_1:
                return 7044;
            case DragIndicator_P_Supply_2:
                return 7104;
            case DragIndicator_P_Supply_3:
                return 7164;
            default:
                throw new IllegalArgumentException(" not supported for value=" + forValue.name());
        }
    }

    /**
     * Get the modbus register for given Parameters.
     *
     * @param vType
     * @return modbus register
     */
    public static int getModbusRegForValue(ValueType vType) {
        int modbusReg = getFirstAddressForValue(vType.getValue());
        // Phases are laid out L1, L2, L3, SUM13, two registers apart; e.g. DragIndicator_S_2 with
        // SUM13 gives 7072 + 6 = 7078.
        switch (vType.getType()) {
            case L1:
                return modbusReg;
            case L2:
                return modbusReg + REGISTERS_PER_FLOAT;
            case L3:
                return modbusReg + (2 * REGISTERS_PER_FLOAT);
            case SUM13:
                return modbusReg + (3 * REGISTERS_PER_FLOAT);
            default:
                throw new IllegalArgumentException("not supported for Types=" + vType.getType().name());
        }
    }

    /**
     * Classification depends only on the value, not on the phase type.
     */
    private static boolean isCurrent(ValueType vType) {
        return VALUES_CURRENT.contains(vType.getValue());
    }

    private static boolean isPower(ValueType vType) {
        return VALUES_POWER.contains(vType.getValue());
    }

    /**
     * Get the address for given Parameters.
     *
     * @param vType
     * @return address for a Value/type inside an ModbusDataPacket
     */
    public static int getModbusRegForTimestamp(ValueType vType) {
        int modbusReg = getFirstAddressForValue(vType.getValue());
        int offsetTimestamp;
        // Timestamps follow the value floats, so the offset is the phase count times two: 6 for
        // current, 8 for power.
        if (isCurrent(vType)) {
            offsetTimestamp = TYPES_CURRENT.length * REGISTERS_PER_INTEGER;
        } else if (isPower(vType)) {
            offsetTimestamp = TYPES_POWER.length * REGISTERS_PER_INTEGER;
        } else {
            throw new IllegalArgumentException(
                    "nolt supported for ValueType=" + vType.getValue().name() + " " + vType.getType().name());
        }
        // E.g. DragIndicator_P_Consumption_1 on L3 gives 7028 + 8 + 4 = 7040.
        switch (vType.getType()) {
            case L1:
                return modbusReg + offsetTimestamp;
            case L2:
                return modbusReg + offsetTimestamp + REGISTERS_PER_INTEGER;
            case L3:
                return modbusReg + offsetTimestamp + (2 * REGISTERS_PER_INTEGER);
            case SUM13:
                return modbusReg + offsetTimestamp + (3 * REGISTERS_PER_INTEGER);
            default:
                throw new IllegalArgumentException("not supported for Types=" + vType.getType().name());
        }
    }

    /**
     * @param value to check
     * @return is this a drag indicator vtype
     */
    public static boolean isDragIndicatorVType(Values value) {
        // True only for the twelve entries in the current and power sets, which are exactly the
        // values getFirstAddressForValue accepts.
        return VALUES_CURRENT.contains(value) || VALUES_POWER.contains(value);
    }
}
