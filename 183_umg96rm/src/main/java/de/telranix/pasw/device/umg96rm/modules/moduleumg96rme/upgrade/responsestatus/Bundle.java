/*
 * Returns the localized upgrade-failure text, looked up by key through NetBeans NbBundle from this
 * class's package resources.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade.responsestatus;

import org.openide.util.NbBundle;

@SuppressWarnings("NumberOfLinesInEverySourceFile")
class Bundle {

  static String Upgrade_UMG96RME_UpgradeFailed() {
    return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96RME.UpgradeFailed");
  }

  private Bundle() {
  }

}
