/*
 * Supplies localized message texts to code in this package: each static method fetches one fixed
 * key through NbBundle, which looks it up in the resource bundle belonging to this class's
 * package.
 */
package de.telranix.pasw.energy.wars.rest.resource;

import org.openide.util.NbBundle;

class Bundle {
    static String DeviceOverviewResource_Error() {
        return NbBundle.getMessage(Bundle.class, "DeviceOverviewResource.Error");
    }
    static String DeviceOverviewResource_NoConnection() {
        return NbBundle.getMessage(Bundle.class, "DeviceOverviewResource.NoConnection");
    }
    static String DeviceOverviewResource_NotSet() {
        return NbBundle.getMessage(Bundle.class, "DeviceOverviewResource.NotSet");
    }
    static String DeviceOverviewResource_Succeed() {
        return NbBundle.getMessage(Bundle.class, "DeviceOverviewResource.Succeed");
    }
    static String default_web_err() {
        return NbBundle.getMessage(Bundle.class, "default_web_err");
    }
    /**
     * The private constructor keeps this holder of static lookups from being instantiated.
     */
    private Bundle() {
    }
}
