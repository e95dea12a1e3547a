package de.telranix.pasw.device.impl.modbus.clients;

import org.openide.util.NbBundle;

/**
 * Static lookups in this package's NetBeans resource bundle; a missing key makes
 * NbBundle.getMessage throw MissingResourceException.
 */
class Bundle {

    /**
     * @return the value of Modbus.ErrorOnModbus
     */
    static String Modbus_ErrorOnModbus () {
        return NbBundle.getMessage(Bundle.class, "Modbus.ErrorOnModbus");
    }

    /**
     * @return the value of Modbus.ModbusException
     */
    static String Modbus_ModbusException () {
        return NbBundle.getMessage(Bundle.class, "Modbus.ModbusException");
    }

    /**
     * @return the value of Modbus.NoResponseFromSlave
     */
    static String Modbus_NoResponseFromSlave () {
        return NbBundle.getMessage(Bundle.class, "Modbus.NoResponseFromSlave");
    }

    /**
     * @return the value of Modbus.WrongFunctionCode
     */
    static String Modbus_WrongFunctionCode () {
        return NbBundle.getMessage(Bundle.class, "Modbus.WrongFunctionCode");
    }

    /**
     * @return the value of Modbus.WrongUnitID
     */
    static String Modbus_WrongUnitID () {
        return NbBundle.getMessage(Bundle.class, "Modbus.WrongUnitID");
    }

    /**
     * Only static accessors; not meant to be instantiated.
     */
    private Bundle() {}
}
