/*
 * Looks up the four localized ModbusProfile permission descriptions through NbBundle, each
 * accessor passing its own dotted key resolved against this class's package.
 */
package de.telranix.pasw.extdevices.security;

import org.openide.util.NbBundle;

class Bundle {
    static String ModbusProfile_CREATE() {
        return NbBundle.getMessage(Bundle.class, "ModbusProfile.CREATE");
    }
    static String ModbusProfile_DELETE() {
        return NbBundle.getMessage(Bundle.class, "ModbusProfile.DELETE");
    }
    static String ModbusProfile_READ() {
        return NbBundle.getMessage(Bundle.class, "ModbusProfile.READ");
    }
    static String ModbusProfile_UPDATE() {
        return NbBundle.getMessage(Bundle.class, "ModbusProfile.UPDATE");
    }
    /**
     * The private constructor keeps this a static-only holder.
     */
    private Bundle() {}
}
