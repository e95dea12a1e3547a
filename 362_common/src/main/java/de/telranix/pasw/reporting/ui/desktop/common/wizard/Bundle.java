/*
 * Returns the localized Desc_ExecutingServer text of this package through NbBundle, keyed by this
 * class.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard;

import org.openide.util.NbBundle;

class Bundle {

  static String Desc_ExecutingServer() {
    return NbBundle.getMessage(Bundle.class, "Desc_ExecutingServer");
  }

  private Bundle() {
  }
}
