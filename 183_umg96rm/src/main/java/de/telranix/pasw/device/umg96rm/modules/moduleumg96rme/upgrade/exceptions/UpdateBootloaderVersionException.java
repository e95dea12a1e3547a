package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade.exceptions;

import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateException;

/**
 * Exception thrown if the bootloader version of the device does not suit the
 * update. Holds the minimum and the current version.
 *
 */
public class UpdateBootloaderVersionException extends UpdateException {

    /**
     * Only the minimum version is kept here; the current version goes to m_MaxVersion.
     */
    private final int m_MinVersion;
    private final int m_MaxVersion;

    public UpdateBootloaderVersionException(String message, int minVersion, int currentVersion) {
        super(message);
        this.m_MinVersion = minVersion;
        this.m_MaxVersion = currentVersion;
    }

    public int getMinVersion() {
        return m_MinVersion;
    }

    /**
     * Returns the currentVersion passed to the constructor, not a separate maximum.
     */
    public int getMaxVersion() {
        return m_MaxVersion;
    }

}
