package de.telranix.pasw.device.umg96pql.activatablefeatures;

import org.openide.util.NbBundle;

/**
 * Each method reads its key from this package's NbBundle resources when called.
 */
class Bundle {
    /**
     * Returns the translated value of "DeviceFeature.UMG96PQL.ClassS".
     *
     * @return the translated value of "DeviceFeature.UMG96PQL.ClassS"
     */
    static String DeviceFeature_UMG96PQL_ClassS() {
        return NbBundle.getMessage(Bundle.class, "DeviceFeature.UMG96PQL.ClassS");
    }

    private Bundle() {
    }
}
