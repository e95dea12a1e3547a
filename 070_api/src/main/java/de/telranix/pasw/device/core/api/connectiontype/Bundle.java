/*
 * Static accessors that read the localized ConnectionMode labels from this package's NetBeans
 * resource bundle, one key per mode; the private constructor blocks instantiation.
 */
package de.telranix.pasw.device.core.api.connectiontype;

import org.openide.util.NbBundle;

class Bundle {

    static String ConnectionMode_Master() {
        return NbBundle.getMessage(Bundle.class, "ConnectionMode.Master");
    }

    static String ConnectionMode_Single() {
        return NbBundle.getMessage(Bundle.class, "ConnectionMode.Single");
    }

    static String ConnectionMode_Slave() {
        return NbBundle.getMessage(Bundle.class, "ConnectionMode.Slave");
    }

    private Bundle() {
    }
}
