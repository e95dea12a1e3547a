package de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo;

import java.util.Arrays;

/**
 * Software variant of the firmware, read from the device from firmware 3.21 on.
 */
public enum SoftwareVariant {
    STANDARD(0, "Standard"),
    EON(1, "EON"),
    /**
     * A code the program does not know.
     */
    UNKNOWN(-1, "Unknown");

    private final int m_Code;
    private final String m_DisplayString;

    private SoftwareVariant(int code, String displayString) {
        m_Code = code;
        m_DisplayString = displayString;
    }

    public String getDisplayString() {
        return m_DisplayString;
    }

    /**
     * @param code the variant code read from the device
     * @return the variant, {@link #UNKNOWN} for an unknown code
     */
    public static SoftwareVariant findByCode(int code) {
        return Arrays.stream(values()).filter(variant -> variant != UNKNOWN && variant.m_Code == code)
                .findFirst().orElse(UNKNOWN);
    }
}
