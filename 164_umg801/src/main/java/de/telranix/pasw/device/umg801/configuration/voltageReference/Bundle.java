/*
 * Supplies the localized voltage reference configuration name from this package's NetBeans
 * resource bundle.
 */
package de.telranix.pasw.device.umg801.configuration.voltageReference;

import org.openide.util.NbBundle;

class Bundle {

    static String VoltageReferenceConfiguration_Name() {
        return NbBundle.getMessage(Bundle.class, "VoltageReferenceConfiguration.Name");
    }

    private Bundle() {
    }

}
