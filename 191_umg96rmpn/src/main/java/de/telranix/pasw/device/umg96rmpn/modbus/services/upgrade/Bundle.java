/*
 * Looks up localized texts for the upgrade package through NbBundle.getMessage, with one static
 * accessor per resource key, resolved against this class's package bundle.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade;

import org.openide.util.NbBundle;

class Bundle {

  static String Device_CheckConnection() {
    return NbBundle.getMessage(Bundle.class, "Device.CheckConnection");
  }

  static String Device_Upgrade() {
    return NbBundle.getMessage(Bundle.class, "Device.Upgrade");
  }

  static String Device_Upgrade_UMG96RMPN_UpgradeFileMissing() {
    return NbBundle.getMessage(Bundle.class, "Device.Upgrade.UMG96RMPN.UpgradeFileMissing");
  }

  private Bundle() {
  }
}
