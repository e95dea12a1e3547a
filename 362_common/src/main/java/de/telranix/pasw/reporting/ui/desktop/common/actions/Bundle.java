/*
 * Localized texts for the actions in this package. Each method looks up the message stored under
 * its own name through NbBundle, using the resource bundle next to this class. The private
 * constructor prevents instances.
 */
package de.telranix.pasw.reporting.ui.desktop.common.actions;

import org.openide.util.NbBundle;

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

  static String ChooseReport_Title() {
    return NbBundle.getMessage(Bundle.class, "ChooseReport_Title");
  }

  static String Reports_CreateNew() {
    return NbBundle.getMessage(Bundle.class, "Reports_CreateNew");
  }

  static String Reports_Execute() {
    return NbBundle.getMessage(Bundle.class, "Reports_Execute");
  }

  static String Reports_Preview() {
    return NbBundle.getMessage(Bundle.class, "Reports_Preview");
  }

  private Bundle() {
  }
}
