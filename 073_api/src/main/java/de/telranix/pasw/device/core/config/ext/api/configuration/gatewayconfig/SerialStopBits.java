package de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import org.openide.util.NbBundle;

/**
 * Enum references availabe stopbits length for Modbus/serial connections
 */
public enum SerialStopBits implements IElementContentDisplayer {
    ONESTOPBIT, // number of stop bits
    TWOSTOPBITS; // number of stop bits

    @Override
    public String toString() {
        // Unlike SerialBaudRate, a missing key is not caught here, so MissingResourceException
        // escapes from toString. ONESTOPBIT looks up "ComPortConfig.StopBits.ONESTOPBIT".
        return NbBundle.getMessage(SerialStopBits.class,
            String.format("ComPortConfig.StopBits.%s", name()));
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
