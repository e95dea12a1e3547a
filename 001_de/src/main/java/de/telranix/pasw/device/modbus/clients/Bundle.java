/*
 * Static accessors that return localized message texts, each looked up by its fixed key through
 * NbBundle for this class; the private constructor keeps the class from being instantiated.
 */
package de.telranix.pasw.device.modbus.clients;

import org.openide.util.NbBundle;

class Bundle {

    static String Modbus_ErrorOnModbus() {
        return NbBundle.getMessage(Bundle.class, "Modbus.ErrorOnModbus");
    }

    static String Modbus_NoResponseFromSlave() {
        return NbBundle.getMessage(Bundle.class, "Modbus.NoResponseFromSlave");
    }

    static String Modbus_WrongFunctionCode() {
        return NbBundle.getMessage(Bundle.class, "Modbus.WrongFunctionCode");
    }

    static String Modbus_WrongUnitID() {
        return NbBundle.getMessage(Bundle.class, "Modbus.WrongUnitID");
    }

    /**
     * prevent instantiation 
     */
    private Bundle() {
    }
}
