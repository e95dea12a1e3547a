/*
 * Lists the selectable serial baud rates plus AUTODETECT, using the constant name as the ID and a
 * localized label as the display text.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Baudrate for Modbus/serial connections
 */
public enum SerialBaudRate implements IElementContentDisplayer {
    /**
     * constant referencing baud rates.
     */
    BAUD9600,
    BAUD19200,
    BAUD38400,
    BAUD57600,
    BAUD76800,
    BAUD115200,
    BAUD921600,
    AUTODETECT;

    @Override
    public String toString() {
        // The key is built from the constant name, e.g. BAUD9600 gives
        // ComPortConfig.BaudRate.BAUD9600, the same key Bundle reads.
        String keyI18N = "ComPortConfig.BaudRate." + name();
        String retI18N;
        try {
            retI18N = NbBundle.getMessage(SerialBaudRate.class, keyI18N);
        } catch (MissingResourceException e) {
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
        }
        return retI18N != null ? retI18N : keyI18N;
    }

    @Override
    public String getIDString() {
        return name();
    }

    @Override
    public String getDisplayString() {
        return toString();
    }
}
