package de.telranix.pasw.device.umg96pamid.modbus.services.upgrade.device;

/**
 * toggle which make it possible to enable update for MID base device
 */
public class UpgradeBaseDeviceToggle {
    /**
     * System property key. Setting it to true enables base device upgrades that are otherwise
     * refused.
     */
    private static final String PASW_FEATURE_NAME_UMG96PAMID_ALLOW_UPGRADE = "pasw-feature-device-umg96pamid-allow-upgrade";

    /**
     * @return true if the base device upgrade toggle is activated
     *         the toggle is deactivated, by default
     */
    public static boolean isBaseDeviceUpgradeActivated() {
        // The property is read on every call, so it can change at runtime. Boolean.valueOf is true
        // only for "true" (any case); anything else, or an unset property, gives false.
        return Boolean.valueOf(System.getProperty(PASW_FEATURE_NAME_UMG96PAMID_ALLOW_UPGRADE, "false"));
    }

    /**
     *
     * @return the toggle`s key
     */
    public static String getToggleKey() {
        return PASW_FEATURE_NAME_UMG96PAMID_ALLOW_UPGRADE;
    }
}
