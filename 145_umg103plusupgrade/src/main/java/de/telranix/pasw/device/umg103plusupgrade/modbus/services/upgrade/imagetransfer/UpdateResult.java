package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.imagetransfer;

/**
 * Meaning of the value the device reports in the upgrade result register.
 */
public enum UpdateResult {
    /**
     * the last command is done
     */
    OK,
    /**
     * the last command is done, but the partition is not initialized yet (e.g. erase to be repeated)
     */
    OK_NOT_INITIALIZED,
    /**
     * the device still works on the last command
     */
    IN_PROCESS,
    /**
     * the last command failed
     */
    FAILURE,
    /**
     * the device does not allow the upgrade
     */
    UPDATE_PROHIBITED
}
