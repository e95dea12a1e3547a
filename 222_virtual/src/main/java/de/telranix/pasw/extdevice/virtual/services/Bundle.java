/*
 * Resolves localized message texts for this package's services from the NbBundle properties: the
 * configuration-sent notice and the compile warning.
 */
package de.telranix.pasw.extdevice.virtual.services;

import org.openide.util.NbBundle;

class Bundle {

    static String DeviceConfiguration_ConfigdataSended() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataSended");
    }

    static String VirtualCompileWarning() {
        return NbBundle.getMessage(Bundle.class, "VirtualCompileWarning");
    }
    
    private void Bundle() {
    }
}
