/*
 * Static accessors for the localized device name and group texts, each resolved by key through
 * NbBundle for this package.
 */
package de.telranix.pasw.device.pqa.deviceimpl;

// Classname to avoid collisions
@SuppressWarnings({
  "ClassWithoutLogger",
  "UseOfObsoleteCollectionType"
})
class Bundle {

  static String Device_Name() {
    return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.Name");
  }

  static String Devices_TelranixDinRail() {
    return org.openide.util.NbBundle.getMessage(Bundle.class, "Devices.TelranixDinRail");
  }

  private Bundle() {
  }
}
