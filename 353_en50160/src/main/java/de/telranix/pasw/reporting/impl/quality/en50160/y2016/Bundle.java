/*
 * Supplies the localized texts of the EN 50160 2016 report through static accessors. Each accessor
 * looks up one fixed key with NbBundle.getMessage relative to this class, so the text returned is
 * whatever the package's resource bundle holds for that key.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.y2016;

import org.openide.util.NbBundle;

class Bundle {
 
  static String EN50160Report_TestNumberPrefix() {
    return NbBundle.getMessage(Bundle.class, "EN50160Report.TestNumberPrefix");
  }

  static String EN50160_2016_Description() {
    return NbBundle.getMessage(Bundle.class, "EN50160.2016.Description");
  }

  static String EN50160_2016_Title() {
    return NbBundle.getMessage(Bundle.class, "EN50160.2016.Title");
  }

  static String EN5016_2016_Week_Averaged_Values() {
    return NbBundle.getMessage(Bundle.class, "EN5016.2016.Week.Averaged.Values");
  }
  static String RapidVoltageStatisticTest_Name() {
    return NbBundle.getMessage(Bundle.class, "RapidVoltageStatisticTest.Name");
  }
  static String SpecialCasePage_IncludeDeviceOff_Text() {
    return NbBundle.getMessage(Bundle.class, "SpecialCasePage.IncludeDeviceOff.Text");
  }
  
  /**
   * The private constructor leaves only the static accessors for callers to use.
   */
  private Bundle() {
    // not instanceable
  }
}
