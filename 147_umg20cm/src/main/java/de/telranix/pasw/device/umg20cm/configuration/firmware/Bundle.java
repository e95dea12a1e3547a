/*
 * Looks up the localized required-firmware message from the package resource bundle, inserting the
 * given release.
 */
package de.telranix.pasw.device.umg20cm.configuration.firmware;

import org.openide.util.NbBundle;

class Bundle {

  private Bundle() {}

  static String Configuration_RequiredFirmware(final Object firmwareRelease) {
    return NbBundle.getMessage(Bundle.class, "Configuration.RequiredFirmware", firmwareRelease);
  }
}
