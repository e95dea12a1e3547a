/*
 * Static methods turn fixed keys into localized text through NbBundle, which reads the Bundle
 * resource in this class's package and fills in any arguments given.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa;

import org.openide.util.NbBundle;

/**
 * Each method returns the localized text for one key from this package's resource bundle.
 */
class Bundle {

    static String Device_TimeZoneSelection() {
        return NbBundle.getMessage(Bundle.class, "Device.TimeZoneSelection");
    }

    static String IPConfiguration_HostNameTooLong() {
        return NbBundle.getMessage(Bundle.class, "IPConfiguration.HostNameTooLong");
    }

    /**
     * The maximum length is passed as the first message argument, so the text for this key can
     * show it in its first placeholder.
     */
    static String IPConfiguration_HostNameRestrictions(Object maxLength) {
        return NbBundle.getMessage(Bundle.class, "IPConfiguration.HostNameRestrictions", maxLength);
    }

    static String NTPConfig_NoServername() {
        return NbBundle.getMessage(Bundle.class, "NTPConfig.NoServername");
    }

    static String NTPConfig_NTPServerExceedsLength(Object maxLength) {
        return NbBundle.getMessage(Bundle.class, "NTPConfig.NTPServerExceedsLength", maxLength);
    }

    /**
     * Baud rate and port mode fill the first and second placeholders in that order.
     */
    static String SerialPortConfig_AutoDetectNotAllowedForMasterMode(Object baudRate, Object portMode) {
        return NbBundle.getMessage(Bundle.class, "SerialPortConfig.AutoDetectNotAllowedForMasterMode", baudRate, portMode);
    }

    static String SerialPortConfig_Baudrate_AutoDetectNotSupported(Object firmwareRelease) {
        return NbBundle.getMessage(Bundle.class, "SerialPortConfig.Baudrate.AutoDetectNotSupported", firmwareRelease);
    }

    static String SerialPortConfig_TimeOutMillisecs() {
        return NbBundle.getMessage(Bundle.class, "SerialPortConfig.TimeOutMillisecs");
    }

    /**
     * The private constructor leaves the class usable only through its static methods.
     */
    private Bundle() {
    }
}
