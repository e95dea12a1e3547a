/*
 * Pairs a device type key with the text shown for it, plus one shared entry meaning all devices,
 * whose key is a fixed marker and whose text comes from the resource bundle. Equality uses only
 * the key, while ordering uses only the display text.
 */
package de.telranix.pasw.configurationitems.ui.devices.filter;

import java.util.Comparator;
import java.util.Objects;

public class DeviceType implements Comparable<DeviceType> {

    private static final String ALL_DEVICES_STATIC_MARKER = "All devices";
    private static final DeviceType ALL_DEVICES = new DeviceType(ALL_DEVICES_STATIC_MARKER, Bundle.Device_Type_All());
    private final String m_DevType;
    private final String m_DisplayString;

    public DeviceType(String devType, String displayString) {
        this.m_DevType = devType;
        this.m_DisplayString = displayString;
    }

    public String getDevType() {
        return m_DevType;
    }

    public String getDisplayString() {
        return m_DisplayString;
    }

    public static DeviceType getAllDevicesDummy() {
        return ALL_DEVICES;
    }

    @Override
    public String toString() {
        // JComboBox shows each entry by this text.
        return getDisplayString();
    }

    @Override
    public int hashCode() {
        return 7;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DeviceType other = (DeviceType) obj;
        return Objects.equals(getDevType(), other.getDevType());
    }

    @Override
    public int compareTo(DeviceType otherDev) {
        // Two entries with different keys but equal display text compare as 0 yet stay distinct
        // under equals, so a sort keeps both.
        return Objects.compare(this.getDisplayString(), otherDev.getDisplayString(), Comparator.naturalOrder());
    }
}
