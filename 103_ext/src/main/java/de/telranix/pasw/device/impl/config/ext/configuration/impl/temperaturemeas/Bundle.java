/*
 * Supplies localized labels for the six temperature measurement modes; each method asks NbBundle
 * for a key built from DeviceConfig.TempMeasMode plus the mode name, looked up in the resource
 * bundle of this class's package.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.temperaturemeas;

import org.openide.util.NbBundle;

class Bundle {

  /**
   * Private, so the class only holds static lookups and is never instantiated.
   */
  private Bundle() {
  }

  /**
   * NbBundle throws MissingResourceException if the key is absent from the bundle, and every
   * method here shares that behavior.
   */
  static String DeviceConfig_TempMeasMode_TEMPMEAS_KTY83() {
    return NbBundle.getMessage(Bundle.class,
                               "DeviceConfig.TempMeasMode.TEMPMEAS_KTY83");
  }

  static String DeviceConfig_TempMeasMode_TEMPMEAS_KTY84() {
    return NbBundle.getMessage(Bundle.class,
                               "DeviceConfig.TempMeasMode.TEMPMEAS_KTY84");
  }

  static String DeviceConfig_TempMeasMode_TEMPMEAS_PT100() {
    return NbBundle.getMessage(Bundle.class,
                               "DeviceConfig.TempMeasMode.TEMPMEAS_PT100");
  }

  static String DeviceConfig_TempMeasMode_TEMPMEAS_PT1000() {
    return NbBundle.getMessage(Bundle.class,
                               "DeviceConfig.TempMeasMode.TEMPMEAS_PT1000");
  }

  static String DeviceConfig_TempMeasMode_TEMPMEAS_RESISTANCE() {
    return NbBundle.getMessage(Bundle.class,
                               "DeviceConfig.TempMeasMode.TEMPMEAS_RESISTANCE");
  }

  static String DeviceConfig_TempMeasMode_TEMPMEAS_VOLTAGE() {
    return NbBundle.getMessage(Bundle.class,
                               "DeviceConfig.TempMeasMode.TEMPMEAS_VOLTAGE");
  }
}
