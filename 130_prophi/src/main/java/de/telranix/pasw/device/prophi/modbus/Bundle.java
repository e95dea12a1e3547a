/*
 * Gives typed, static access to the localized texts of the modbus package. Each method passes one
 * key to NbBundle.getMessage, with Bundle.class locating the package's resource bundle, and
 * returns that text. A method's name is its key with the dot turned into an underscore, so
 * renaming a key in the properties file means renaming the method too.
 */
package de.telranix.pasw.device.prophi.modbus;

import org.openide.util.NbBundle;

/**
 * Turns off every PMD rule for this class, including those its underscore method names would trip.
 */
@SuppressWarnings( "PMD" )
class Bundle
{
    /**
     * Package-private, so only classes in the modbus package use these texts; a key missing from
     * the bundle makes getMessage throw MissingResourceException.
     */
    static String ConfigurationService_ErrorReadingDeviceConfiguration() {
        return NbBundle.getMessage( Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration" );
    }
    static String ConfigurationService_ErrorSendingDeviceConfiguration() {
        return NbBundle.getMessage( Bundle.class, "ConfigurationService.ErrorSendingDeviceConfiguration" );
    }
    static String DeviceConfiguration_ConfigdataLoaded() {
        return NbBundle.getMessage( Bundle.class, "DeviceConfiguration.ConfigdataLoaded" );
    }
    static String DeviceConfiguration_ConfigdataSended() {
        return NbBundle.getMessage( Bundle.class, "DeviceConfiguration.ConfigdataSended" );
    }
    static String DeviceConfiguration_LoadConfig() {
        return NbBundle.getMessage( Bundle.class, "DeviceConfiguration.LoadConfig" );
    }
    static String DeviceConfiguration_LoadingConfigdata() {
        return NbBundle.getMessage( Bundle.class, "DeviceConfiguration.LoadingConfigdata" );
    }
    static String DeviceConfiguration_SendConfig() {
        return NbBundle.getMessage( Bundle.class, "DeviceConfiguration.SendConfig" );
    }
    static String DeviceConfiguration_TransmitConfigdata() {
        return NbBundle.getMessage( Bundle.class, "DeviceConfiguration.TransmitConfigdata" );
    }
    static String DeviceInfo_NotAvail() {
        return NbBundle.getMessage( Bundle.class, "DeviceInfo.NotAvail" );
    }
    /**
     * This key is ModbusService.FetchDeviceInfo, while the one below is Modbus.FetchDeviceInfo;
     * they are looked up separately and may hold different texts.
     */
    static String ModbusService_FetchDeviceInfo() {
        return NbBundle.getMessage( Bundle.class, "ModbusService.FetchDeviceInfo" );
    }
    static String Modbus_CreateDeviceValueList() {
        return NbBundle.getMessage( Bundle.class, "Modbus.CreateDeviceValueList" );
    }
    static String Modbus_FetchDeviceInfo() {
        return NbBundle.getMessage( Bundle.class, "Modbus.FetchDeviceInfo" );
    }
    static String Prophi_AlarmOut() {
        return NbBundle.getMessage( Bundle.class, "Prophi.AlarmOut" );
    }
    static String Prophi_NrRelaisOut() {
        return NbBundle.getMessage( Bundle.class, "Prophi.NrRelaisOut" );
    }
    static String Prophi_NrThyristorOutput() {
        return NbBundle.getMessage( Bundle.class, "Prophi.NrThyristorOutput" );
    }
    static String Prophi_TransformerIRatio() {
        return NbBundle.getMessage( Bundle.class, "Prophi.TransformerIRatio" );
    }
    static String Prophi_TransformerURatio() {
        return NbBundle.getMessage( Bundle.class, "Prophi.TransformerURatio" );
    }
    /**
     * Private constructor keeps the class a holder of static methods only.
     */
    private Bundle() {
    }
}
