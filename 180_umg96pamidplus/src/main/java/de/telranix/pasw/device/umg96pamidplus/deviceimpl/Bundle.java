/*
 * Package-private accessors that look up localized texts from this package's NbBundle, one static
 * method per key. NbBundle.getMessage throws MissingResourceException when a key is absent from
 * the bundle. The private constructor prevents instances.
 */
package de.telranix.pasw.device.umg96pamidplus.deviceimpl;

import org.openide.util.NbBundle;

class Bundle {

  static String Device_Name() {
    return NbBundle.getMessage(Bundle.class, "Device.Name");
  }

  static String Devices_TelranixUMG96Series() {
    return NbBundle.getMessage(Bundle.class, "Devices.TelranixUMG96Series");
  }

  static String MIDState_Explanation_DataInvalid() {
    return NbBundle.getMessage(Bundle.class, "MIDState.Explanation.DataInvalid");
  }

  static String MIDState_Explanation_TimeSet() {
    return NbBundle.getMessage(Bundle.class, "MIDState.Explanation.TimeSet");
  }

  static String MIDState_Explanation_TimeUnsynchronized() {
    return NbBundle.getMessage(Bundle.class, "MIDState.Explanation.TimeUnsynchronized");
  }

  private Bundle() {
  }
}
