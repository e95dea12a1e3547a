/*
 * Models the device run states with their raw register codes and turns a core-only state value
 * into a 0/1 flag.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public enum DeviceState {
    BOOTLOADER(0x01),
    APP(0x02),
    CORE_ONLY(0x06);

    private final int m_Value;

    private DeviceState(int value) {
        m_Value = value;
    }

    public int getValue() {
        return m_Value;
    }

    /**
     * Levels rank APP above CORE_ONLY above BOOTLOADER, independent of the codes:
     * CORE_ONLY.hasLevelAtLeast(APP) is false, while APP.hasLevelAtLeast(CORE_ONLY) is true. A
     * null threshold throws in the switch.
     */
    public boolean hasLevelAtLeast(DeviceState threshold) {
        switch (threshold) {
            case APP:
                return EnumSet.of(APP).contains(this);
            case CORE_ONLY:
                return EnumSet.of(APP, CORE_ONLY).contains(this);
            case BOOTLOADER:
                return EnumSet.of(APP, CORE_ONLY, BOOTLOADER).contains(this);
            default:
                return false;
        }
    }

    public static boolean isCoreOnly(float value) {
        // The tolerance is 0.005 around 6, so 6.004 counts as core-only and 5.99 does not.
        return Math.abs(value - CORE_ONLY.getValue()) <= 0.005F;
    }

    private static final Set<Values> HANDLED_STATES = Collections.singleton(Values.DeviceCoreOnlyState);

    public static boolean isHandled(ValueType vType) {
        return HANDLED_STATES.contains(vType.getValue());
    }

    /**
     * Only DeviceCoreOnlyState values become 1.0 or 0.0; values of other types pass through
     * unchanged.
     */
    public static float extractStateFlag(float value, ValueType vType) {
        if (Values.DeviceCoreOnlyState.equals(vType.getValue())) {
            if (isCoreOnly(value)) {
                return 1.0F;
            } else {
                return 0.0F;
            }
        }
        return value;
    }
}
