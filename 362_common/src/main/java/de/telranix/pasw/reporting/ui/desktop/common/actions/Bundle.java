package de.telranix.pasw.reporting.ui.desktop.common.actions;

import org.openide.util.NbBundle;

/**
 * Message lookups for this package's Bundle properties, one method per key.
 */
class Bundle {

  static String CTL_Rename() {
    return NbBundle.getMessage(Bundle.class, "CTL_Rename");
  }

  static String Data_Export_Edit() {
    return NbBundle.getMessage(Bundle.class, "Data_Export_Edit");
  }

  static String Data_Export_Preview() {
    return NbBundle.getMessage(Bundle.class, "Data_Export_Preview");
  }

  private Bundle() {
  }
}
