/*
 * Immutable value key built from an upgrade file path, an expected device type and an expected
 * upgrade file name, usable in hash-based collections because equals and hashCode cover the same
 * three fields.
 */
package de.telranix.pasw.device.jasic.upgrade.infocache;

import java.util.Objects;

public class InfoCacheKey {
    private final String m_PathUpgradeFile;
    private final String m_ExpectedUpgradeFileName;
    private final String m_DeviceType;

    /**
     * The second argument is the device type and the third the file name, so swapping them yields
     * a different, non-equal key.
     */
    public InfoCacheKey(String pathUpgradeFile, String expectedDeviceType, String expectedUpgradeFileName) {
        m_PathUpgradeFile = pathUpgradeFile;
        m_DeviceType = expectedDeviceType;
        m_ExpectedUpgradeFileName = expectedUpgradeFileName;
    }

    public String getPathUpgradeFile() {
        return m_PathUpgradeFile;
    }

    public String getExpectedUpgradeFileName() {
        return m_ExpectedUpgradeFileName;
    }

    public String getExpectedDeviceType() {
        return m_DeviceType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_PathUpgradeFile, m_ExpectedUpgradeFileName, m_DeviceType);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison means a subclass instance never equals an InfoCacheKey.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final InfoCacheKey other = (InfoCacheKey) obj;
        // Objects.equals lets null fields compare equal to null.
        if (!Objects.equals(getPathUpgradeFile(), other.getPathUpgradeFile())) {
            return false;
        }

        if (!Objects.equals(getExpectedDeviceType(), other.getExpectedDeviceType())) {
            return false;
        }

        return Objects.equals(getExpectedUpgradeFileName(), other.getExpectedUpgradeFileName());
    }
}
