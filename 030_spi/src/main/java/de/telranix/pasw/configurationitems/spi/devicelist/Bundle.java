/*
 * Looks up localized message texts for the device list through NetBeans NbBundle, with one static
 * accessor per key, each resolved against this package's resource bundle when it is called.
 */
package de.telranix.pasw.configurationitems.spi.devicelist;

import org.openide.util.NbBundle;

@SuppressWarnings("ClassWithoutLogger")
class Bundle {

    /**
     * The private constructor keeps the class as a holder of static accessors only.
     */
    private Bundle() {
    }

    /**
     * @return the value of DeviceInformationListItem.DeviceDeleted
     */
    static String DeviceInformationListItem_DeviceDeleted() {
        return NbBundle.getMessage(Bundle.class, "DeviceInformationListItem.DeviceDeleted");
    }

    /**
     * @return the value of DeviceInformationListItem.DeviceIsOffline
     */
    static String DeviceInformationListItem_DeviceIsOffline() {
        return NbBundle.getMessage(Bundle.class, "DeviceInformationListItem.DeviceIsOffline");
    }
}
