/*
 * Looks up localized texts for the peripherals-settings code: each static method passes one fixed
 * key to NbBundle.getMessage, which reads it from the resource bundle found next to this class.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools;

import org.openide.util.NbBundle;

@SuppressWarnings({
            "unused", "checkstyle:HideUtilityClassConstructor"
})
class Bundle {

          // Display name returned by ChannelIndexTempMeas.getDisplayString.
          static String Device_PeripheralsSettings_TemperaturMeasurement() {
                      return NbBundle.getMessage(Bundle.class, "Device.PeripheralsSettings.TemperaturMeasurement");
          }

          static String PeripheralsConfig_PulseWidth_NotSet() {
                      return NbBundle.getMessage(Bundle.class, "PeripheralsConfig.PulseWidth.NotSet");
          }

          // Used by PulseWidthValidator as the unit label passed to the range check.
          static String PeripheralsSettings_S0PulseWidth_Millisek() {
                      return NbBundle.getMessage(Bundle.class, "PeripheralsSettings.S0PulseWidth.Millisek");
          }

          private Bundle() {}
}
