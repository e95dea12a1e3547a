/*
 * Static accessors for localized texts, read through NbBundle from this package's resource bundle
 * by fixed keys. The two methods that take a year pass it as the message's first placeholder
 * value.
 */
package de.telranix.pasw.reporting.impl.quality.en50160;

import org.openide.util.NbBundle;

class Bundle {

  static String EN50160_2011_Description() {
    return NbBundle.getMessage(Bundle.class, "EN50160.2011.Description");
  }

  static String EN50160_2011_Title() {
    return NbBundle.getMessage(Bundle.class, "EN50160.2011.Title");
  }

  static String ReWi_EN50160_Description(Object Year_of_EN50160_standard_version) {
    return NbBundle.getMessage(Bundle.class, "ReWi.EN50160.Description", Year_of_EN50160_standard_version);
  }

  static String Reports_EN50160_Hint_Text(Object Year_of_EN50160_standard_version) {
    return NbBundle.getMessage(Bundle.class, "Reports.EN50160.Hint.Text", Year_of_EN50160_standard_version);
  }

  static String SpecialCasePage_IncludeDeviceOff_Text() {
    return NbBundle.getMessage(Bundle.class, "SpecialCasePage.IncludeDeviceOff.Text");
  }

  /**
   * Blocks instantiation, so the texts are only reachable through the static methods.
   */
  private Bundle() {
  }
}
