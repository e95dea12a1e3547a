/*
 * Static accessors that look up localized labels for the gateway, baud-rate and stop-bit choices
 * through NbBundle. Each one resolves a single fixed key against this package's resource bundle.
 * GateWay passes these methods as suppliers, so the text is fetched on every call rather than
 * stored.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig;

import org.openide.util.NbBundle;

/**
 * Package-private, so only the enums of this package can reach it. Each key string must match an
 * entry in the package's resource bundle, since NbBundle.getMessage throws
 * MissingResourceException for a key it cannot find.
 */
class Bundle {

    static String ComPortConfig_BaudRate_AUTODETECT() {
        return NbBundle.getMessage(Bundle.class, "ComPortConfig.BaudRate.AUTODETECT");
    }

    static String ComPortConfig_BaudRate_BAUD115200() {
        return NbBundle.getMessage(Bundle.class, "ComPortConfig.BaudRate.BAUD115200");
    }

    static String ComPortConfig_BaudRate_BAUD19200() {
        return NbBundle.getMessage(Bundle.class, "ComPortConfig.BaudRate.BAUD19200");
    }

    static String ComPortConfig_BaudRate_BAUD38400() {
        return NbBundle.getMessage(Bundle.class, "ComPortConfig.BaudRate.BAUD38400");
    }

    static String ComPortConfig_BaudRate_BAUD57600() {
        return NbBundle.getMessage(Bundle.class, "ComPortConfig.BaudRate.BAUD57600");
    }

    static String ComPortConfig_BaudRate_BAUD76800() {
        return NbBundle.getMessage(Bundle.class, "ComPortConfig.BaudRate.BAUD76800");
    }

    static String ComPortConfig_BaudRate_BAUD921600() {
        return NbBundle.getMessage(Bundle.class, "ComPortConfig.BaudRate.BAUD921600");
    }

    static String ComPortConfig_BaudRate_BAUD9600() {
        return NbBundle.getMessage(Bundle.class, "ComPortConfig.BaudRate.BAUD9600");
    }

    static String ComPortConfig_GateWay_ETHERNET_RS485() {
        return NbBundle.getMessage(Bundle.class, "ComPortConfig.GateWay.ETHERNET_RS485");
    }

    static String ComPortConfig_StopBits_ONESTOPBIT() {
        return NbBundle.getMessage(Bundle.class, "ComPortConfig.StopBits.ONESTOPBIT");
    }

    static String ComPortConfig_StopBits_TWOSTOPBITS() {
        return NbBundle.getMessage(Bundle.class, "ComPortConfig.StopBits.TWOSTOPBITS");
    }

    /**
     * The private constructor keeps this holder of static methods from being instantiated.
     */
    private Bundle() {
    }
}
