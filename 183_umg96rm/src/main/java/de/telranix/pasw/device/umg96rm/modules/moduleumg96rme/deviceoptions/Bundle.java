/*
 * Looks up the localized BACnet feature name from this package's NetBeans message bundle.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.deviceoptions;

import org.openide.util.NbBundle;

class Bundle {

    private Bundle() {
    }

    static String DeviceFeature_BACNet() {
        return NbBundle.getMessage(Bundle.class, "DeviceFeature.BACNet");
    }

}
