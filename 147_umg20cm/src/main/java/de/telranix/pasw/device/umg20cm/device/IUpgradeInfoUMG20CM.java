package de.telranix.pasw.device.umg20cm.device;

/**
 * Information for upgrading / downgrading devices
 */
public interface IUpgradeInfoUMG20CM {

    /**
     * Returns the file name of the update
     *
     * @return the file name
     */
    String getUpdateFileName();

    /**
     * Returns the description of the update
     *
     * @return the description
     */
    String getUpdateDescription();
    
}
