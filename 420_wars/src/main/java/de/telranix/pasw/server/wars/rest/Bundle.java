/*
 * Static accessors that each return one localized DeviceOverviewResource message, looked up by key
 * through NetBeans NbBundle in the resource bundle of this class's package.
 */
package de.telranix.pasw.server.wars.rest;

import org.openide.util.NbBundle;

@SuppressWarnings("PMD")
class Bundle {

    static String DeviceOverviewResource_Error() {
	// If the key is absent, getMessage throws MissingResourceException rather than returning null.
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

    /**
     * The private constructor keeps the class from being instantiated, so it is used only through
     * its static methods.
     */
    private Bundle() {

    }

}
