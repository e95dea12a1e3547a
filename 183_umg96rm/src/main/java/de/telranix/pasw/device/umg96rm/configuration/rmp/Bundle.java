/*
 * Supplies localized texts for this package: each static method looks up its key through NbBundle,
 * which reads the Bundle resource of this class's package.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_Config_ModuleFirmwareAtLeast(){
        return NbBundle.getMessage(Bundle.class, "Device.Config.ModuleFirmwareAtLeast");
    }
    static String Device_Configuration_Display_Configuration_TimeUnitSecond(){
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.Display.Configuration.TimeUnitSecond");
    }
    static String Device_FieldbusProfile(){
        return NbBundle.getMessage(Bundle.class, "Device.FieldbusProfile");
    }
    static String FieldBusProfileConfig_TooMuchEntries() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.TooMuchEntries");
    }
    /**
     * Private so the holder is never instantiated; all of its methods are static.
     */
    private Bundle() {}
}
