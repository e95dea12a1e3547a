package de.telranix.pasw.device.core.api;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * a Enum List for all Connection Types to Devices
 *
 */
public enum ConnectionTypes {
    None,
    /**
     * TCP Connection
     */
    TCPHost,
    /**
     * Modbus RTU over Serial Port
     */
    ModbusRTU,
    /**
     * Modbus TCP Connection
     */
    ModbusTCP,
    /**
     * Special Device Gateway
     */
    DeviceGateway,
    /**
     * Modbus Gateway
     */
    ModbusGateway,
    /**
     * Harddisk
     */
    Harddisk,
    /**
     * M-Bus
     */
    MBus,
    /**
     * TCP using modbus and other types
     */
    TCPAndModbus,
    /**
     * generic Modbus RTU
     */
    GenericModbusRTU,
    /**
     * generic Modbus TCP
     */
    GenericModbusTCP,
    /**
     * TCP Connection secure
     */
    TCPHostSecure,
    /**
     * USB Device as Serial Port
     */
    USBSerial,
    /**
     * Modbus TCP direct connection
     */
    ModbusTCPDirect,
    /**
     * HTTP.
     */
    HTTPHost,
    /**
     * HTTPs.
     */
    HTTPHostSecure;
    /**
     * get the translation for the Objectname
     *
     * @return the translation for this Object, or its I18N Key if none is found
     */
    public String getTranslation() {
        // The key is built from the constant name, so TCPHost looks up "ConnectionType.TCPHost",
        // and renaming a constant needs a matching bundle entry.
        String keyI18N = "ConnectionType." + this.name();
        String retI18N;
        try {
            retI18N = NbBundle.getMessage(ConnectionTypes.class, keyI18N);
        } catch (MissingResourceException e) {
            // A missing entry falls back to the key itself, so callers always get a non-null
            // string and only a warning is logged.
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
        }
        // Guards against a null lookup result the same way.
        return retI18N != null ? retI18N : keyI18N;
    }
}
