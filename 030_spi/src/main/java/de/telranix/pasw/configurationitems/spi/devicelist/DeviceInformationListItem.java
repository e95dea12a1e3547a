/*
 * Adapts a DeviceInformation for selection lists: the ID is the device id as text, and the display
 * name carries a bracketed hint for deleted or disabled devices. Sorting is by display name
 * ignoring case, then by id; equality and hash follow the wrapped DeviceInformation.
 */
package de.telranix.pasw.configurationitems.spi.devicelist;

import de.telranix.pasw.configurationitems.spi.IDevicesListItem;
import de.telranix.pasw.database.DeviceInformation;

import java.util.Objects;

import javax.swing.ImageIcon;

/**
 * Wraps one device for selection lists. The ID is the device id; deleted and offline (disabled)
 * devices get a hint in brackets after their name.
 */
public class DeviceInformationListItem implements IDevicesListItem {

    private final DeviceInformation m_DeviceInformation;

    public DeviceInformationListItem(final DeviceInformation deviceInformation) {
        m_DeviceInformation = deviceInformation;
    }

    public DeviceInformation getDeviceInformation() {
        return m_DeviceInformation;
    }

    @Override
    public String getID() {
        // E.g. device id 42 gives the ID "42".
        return Integer.toString(m_DeviceInformation.getDeviceId());
    }

    @Override
    public String getDisplayName() {
        final String name = m_DeviceInformation.getDisplayName();
        final String result;
        // Deletion is checked first, so a deleted device that is also disabled shows only the
        // deleted hint.
        if (m_DeviceInformation.isDeleted()) {
            result = String.format("%s [%s]", name, Bundle.DeviceInformationListItem_DeviceDeleted());
        } else if (!m_DeviceInformation.isEnabled()) {
            result = String.format("%s [%s]", name, Bundle.DeviceInformationListItem_DeviceIsOffline());
        } else {
            result = name;
        }
        return result;
    }

    /**
     * @return always {@code null}
     */
    @Override
    public ImageIcon getImageIcon() {
        return null;
    }

    /**
     * Orders by display name, then by device id. Objects of another class or {@code null} give -1.
     */
    @Override
    public int compareTo(final Object obj) {
        if (this == obj) {
            return 0;
        }
        // instanceof also admits subclasses and is false for null, which yields -1.
        if (!(obj instanceof DeviceInformationListItem)) {
            return -1;
        }
        final DeviceInformationListItem other = (DeviceInformationListItem) obj;
        // Names are compared ignoring case, so "pump" and "Pump" tie and the device id decides.
        final int result = String.CASE_INSENSITIVE_ORDER.compare(m_DeviceInformation.getDisplayName(), other.m_DeviceInformation.getDisplayName());
        return result != 0 ? result : Integer.compare(m_DeviceInformation.getDeviceId(), other.m_DeviceInformation.getDeviceId());
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Unlike compareTo, this demands the exact same class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(m_DeviceInformation, ((DeviceInformationListItem) obj).m_DeviceInformation);
    }

    @Override
    public int hashCode() {
        // Built from the same field as equals, so equal items share a hash.
        return 53 * 7 + Objects.hashCode(m_DeviceInformation);
    }

    @Override
    public String toString() {
        return "DeviceInformationListItem:" + m_DeviceInformation;
    }
}
