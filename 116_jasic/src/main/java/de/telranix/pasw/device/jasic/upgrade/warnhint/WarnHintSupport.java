package de.telranix.pasw.device.jasic.upgrade.warnhint;

import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.jasic.upgrade.appmanagement.SupportCheck;

import java.util.Optional;

/**
 * Holds helper methods to verify if warn hints should be displayed for upgrade items.
 **/
public final class WarnHintSupport {

    /**
     * Static helpers only; no instances.
     */
    private WarnHintSupport() {
        // intentionally left blank
    }

    /**
     * Verifies if the specified {@code upgradeItem} has a warn hint that needs to be confirmed by the user.
     *
     * @param upgradeItem The item to upgrade, e.g. homepage
     * @param fwVersion Firmware version of the device
     * @param state The state of the upgrade item
     * @return true If the upgrade item has a confirmable warn hint, otherwise false
     */
    public static boolean hasConfirmableWarnHintText(EUpgradeItem upgradeItem, Optional<Float> fwVersion, boolean state) {
        boolean result;
        // A null upgradeItem makes the switch throw NullPointerException.
        switch (upgradeItem) {
            // Both items need firmware that supports app management and a true state. Only the
            // hint text returned by getConfirmableWarnHintText differs between them.
            case STATE_APPMANAGEMENT:
                result = SupportCheck.isAppMngmntSupportedByFWVersion(fwVersion) && state;
                break;
            case HOMEPAGE:
                result = SupportCheck.isAppMngmntSupportedByFWVersion(fwVersion) && state;
                break;
            // Every other item never has a confirmable hint.
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Gets the warn hint of the specified {@code upgradeItem} that the user must confirm.
     *
     * @param upgradeItem The item to upgrade, e.g. homepage
     * @param fwVersion Firmware version of the device
     * @param state The state of the upgrade item
     * @return The hint text or <code>null</code> if no info or invalid type
     */
    public static String getConfirmableWarnHintText(EUpgradeItem upgradeItem, Optional<Float> fwVersion, boolean state) {
        String result;
        switch (upgradeItem) {
            case STATE_APPMANAGEMENT:
                // Non-null exactly when hasConfirmableWarnHintText returns true. Both methods must
                // keep the same conditions.
                result = (SupportCheck.isAppMngmntSupportedByFWVersion(fwVersion) && state) ? Bundle.DeviceUpgrade_AppMngmt_WarnHintForActivation() : null;
                break;
            case HOMEPAGE:
                result = (SupportCheck.isAppMngmntSupportedByFWVersion(fwVersion) && state) ? Bundle.DeviceUpgrade_AppMngmt_WarnHintForHomePage() : null;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    /**
     * Verifies if the specified {@code upgradeItem} has a warn hint that does not need to be confirmed by the user.
     *
     * @param upgradeItem The item to upgrade, e.g. homepage
     * @param fwVersion Firmware version of the device
     * @param state The state of the upgrade item
     * @return Whether the upgrade item has a not confirmable warn hint
     */
    public static boolean hasWarnHintText(EUpgradeItem upgradeItem, Optional<Float> fwVersion, boolean state) {
        // Only HOMEPAGE has a non-confirmable hint, and it uses the same text as its confirmable
        // one. The equals call is on the constant, so a null item gives false instead of throwing.
        // && binds tighter than ?:.
        return EUpgradeItem.HOMEPAGE.equals(upgradeItem) && state ? SupportCheck.isAppMngmntSupportedByFWVersion(fwVersion) : false;
    }

    /**
     * Gets the warn hint of the specified {@code upgradeItem} that the user does not need to confirm.
     *
     * @param upgradeItem The item to upgrade, e.g. homepage
     * @param fwVersion Firmware version of the device
     * @param state The state of the upgrade item
     * @return The hint text or <code>null</code> if no info or invalid type
     */
    public static String getWarnHintText(EUpgradeItem upgradeItem, Optional<Float> fwVersion, boolean state) {
        String result;
        if (EUpgradeItem.HOMEPAGE.equals(upgradeItem) && state) {
            // Same condition as hasWarnHintText, so the text is non-null exactly when that returns
            // true.
            result = SupportCheck.isAppMngmntSupportedByFWVersion(fwVersion) ? Bundle.DeviceUpgrade_AppMngmt_WarnHintForHomePage() : null;
        } else {
            result = null;
        }
        return result;
    }
}
