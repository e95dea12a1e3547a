package de.telranix.pasw.device.procont.services;

import org.openide.util.NbBundle;

/**
 * Accessors for localized texts of this package. Each key must exist in the package's bundle
 * properties.
 */
class Bundle {

    /**
     * @return the localized information "fetch device info". Typically used
     *         with a task which includes at least a progress bar.
     */
    static String Device_Procont_FetchDeviceInfo() {
        // Used as both the task name and the task action while device info is fetched.
        return NbBundle.getMessage(Bundle.class, "Device.Procont.FetchDeviceInfo");
    }

    /**
     * @return the localized prefix of the name of a load group
     */
    static String GlobalValueService_LoadGroupNamePrefix() {
        return NbBundle.getMessage(Bundle.class, "GlobalValueService.LoadGroupNamePrefix");
    }

    /**
     * @return the localized suffix of the name of a load group state
     */
    static String GlobalValueService_LoadGroupStateNameSuffix() {
        return NbBundle.getMessage(Bundle.class, "GlobalValueService.LoadGroupStateNameSuffix");
    }

    private Bundle() {
    }
}
