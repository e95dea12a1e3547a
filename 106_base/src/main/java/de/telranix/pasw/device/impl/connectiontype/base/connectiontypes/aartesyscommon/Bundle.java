/*
 * Looks up the localized messages for the three missing gateway settings by key through NbBundle,
 * which reads the resource bundle of this package; AartesysParameterValidator passes these methods
 * as message suppliers.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.aartesyscommon;

import org.openide.util.NbBundle;

class Bundle {

    static String EasyGateway_LoginPasswordRequired() {
        return NbBundle.getMessage(Bundle.class, 
                "EasyGateway.LoginPasswordRequired");
    }

    static String EasyGateway_LoginUsernameRequired() {
        return NbBundle.getMessage(Bundle.class, 
                "EasyGateway.LoginUsernameRequired");
    }

    static String EasyGateway_SerialNumberRequired() {
        return NbBundle.getMessage(Bundle.class, 
                "EasyGateway.SerialNumberRequired");
    }

    private Bundle() {

    }
}
