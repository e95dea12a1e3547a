/*
 * Static accessors that resolve localized message texts by key through NetBeans NbBundle, relative
 * to this class's package; each method maps one fixed key to its text.
 */
package de.telranix.pasw.server.wars.rest.common;

class Bundle {

    static String DeviceOverviewResource_Error() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "DeviceOverviewResource.Error");
    }

    static String DeviceOverviewResource_NoConnection() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "DeviceOverviewResource.NoConnection");
    }

    static String DeviceOverviewResource_NotSet() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "DeviceOverviewResource.NotSet");
    }

    static String DeviceOverviewResource_Succeed() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "DeviceOverviewResource.Succeed");
    }

    static String TestMessage() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "TestMessage");
    }

    /**
     * Private constructor keeps the holder from being instantiated.
     */
    private Bundle() {
    }

}
