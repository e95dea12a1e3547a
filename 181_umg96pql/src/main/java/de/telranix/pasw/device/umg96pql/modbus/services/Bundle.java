/*
 * Supplies the localized texts used by this package's configuration, nominal-value and
 * historical-value services. Every accessor makes a fresh NbBundle lookup against the
 * Bundle.properties of this class's package, so the text follows the current locale at the moment
 * of the call. A key missing from that file makes NbBundle throw MissingResourceException when the
 * accessor is called, not at compile time.
 */
package de.telranix.pasw.device.umg96pql.modbus.services;

import org.openide.util.NbBundle;

/**
 * Accessors for localized texts in this package's NetBeans resource bundle. Each method name is
 * its key with dots written as underscores.
 */
class Bundle {
    /**
     * Error text for a failed read of the device configuration.
     */
    static String ConfigurationService_ErrorReadingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration");
    }

    /**
     * Error text for a failed send of the configuration to the device.
     */
    static String ConfigurationService_ErrorSendingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingDeviceConfiguration");
    }

    /**
     * Text asking the user to check device type and firmware.
     */
    static String DeviceConfiguration_CheckDeviceTypeAndFirmware() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.CheckDeviceTypeAndFirmware");
    }

    static String DeviceConfiguration_ConfigdataLoaded() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataLoaded");
    }

    static String DeviceConfiguration_ConfigdataSended() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataSended");
    }

    static String DeviceConfiguration_LoadConfig() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadConfig");
    }

    /**
     * The progress text while loading is kept separate from the LoadConfig and ConfigdataLoaded
     * texts.
     */
    static String DeviceConfiguration_LoadingConfigdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingConfigdata");
    }

    static String DeviceConfiguration_SendConfig() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SendConfig");
    }

    static String DeviceConfiguration_TransmitConfigdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.TransmitConfigdata");
    }

    /**
     * Error text for a failed read of the device's nominal values.
     */
    static String FetchingNominalValues_ErrorReadingDeviceNominalValues() {
        return NbBundle.getMessage(Bundle.class, "FetchingNominalValues.ErrorReadingDeviceNominalValues");
    }

    /**
     * The key has three dots after HistoricalValues, and each becomes an underscore in the method
     * name, so the property key must be spelled exactly as passed here.
     */
    static String HistoricalValues_ReadOut_UMG96PQL_PARTITION_A() {
        return NbBundle.getMessage(Bundle.class, "HistoricalValues.ReadOut.UMG96PQL.PARTITION_A");
    }

    static String HistoricalValues_ReadOut_UMG96PQL_PARTITION_B() {
        return NbBundle.getMessage(Bundle.class, "HistoricalValues.ReadOut.UMG96PQL.PARTITION_B");
    }

    static String HistoricalValues_ReadOut_UMG96PQL_EVENTS() {
        return NbBundle.getMessage(Bundle.class, "HistoricalValues.ReadOut.UMG96PQL.EVENTS");
    }

    static String HistoricalValues_ReadOut_UMG96PQL_SEQUENCES() {
        return NbBundle.getMessage(Bundle.class, "HistoricalValues.ReadOut.UMG96PQL.SEQUENCES");
    }

    static String HistoricalValues_ReadOut_UMG96PQL_FLICKER() {
        return NbBundle.getMessage(Bundle.class, "HistoricalValues.ReadOut.UMG96PQL.FLICKER");
    }

    /**
     * The class holds only static accessors, so instances are blocked; it is package-private, so
     * only code in this package reads these texts.
     */
    private Bundle() {
    }
}
