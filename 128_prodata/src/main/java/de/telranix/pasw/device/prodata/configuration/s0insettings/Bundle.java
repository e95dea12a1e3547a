/*
 * Looks up localized message texts for this package through NbBundle, with one static method for
 * each resource key.
 */
package de.telranix.pasw.device.prodata.configuration.s0insettings;

import org.openide.util.NbBundle;

@SuppressWarnings("all")
class Bundle
{

  static String Device_Config_ValueNotSet() {
    return NbBundle.getMessage(Bundle.class, "Device.Config.ValueNotSet");
  }

  static String Prodata_InvalidValueunit() {
    return NbBundle.getMessage(Bundle.class, "Prodata.InvalidValueunit");
  }

  private void Bundle()   {
  }
}
