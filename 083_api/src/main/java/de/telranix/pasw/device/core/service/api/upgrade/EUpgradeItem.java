package de.telranix.pasw.device.core.service.api.upgrade;

/**
 * The upgrade item stores the different files/categories, which get upgraded with the
 * firmware upgrade.
 */
public enum EUpgradeItem {

    /**
     * The firmware itself
     */
    FIRMWARE,
    /**
     * The systemfolder
     */
    SYSTEMFILES,
    /**
     * The homepage
     */
    HOMEPAGE,
    /**
     * The display
     */
    DISPLAYFILES,
    /**
     * The state of the app management (app compatibility) on the device
     */
    STATE_APPMANAGEMENT

}
