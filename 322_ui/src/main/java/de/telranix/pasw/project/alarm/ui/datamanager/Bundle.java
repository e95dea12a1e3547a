/*
 * Typed accessors for the localized texts of this package, each reading one key from the package's
 * resource bundle through NbBundle; the private constructor prevents instances.
 */
package de.telranix.pasw.project.alarm.ui.datamanager;

class Bundle {
  /**
   * Each call looks the message up again, and a missing key makes NbBundle throw
   * MissingResourceException.
   */
  static String Outline_AlarmEmitter_ColumnName() {
    return org.openide.util.NbBundle.getMessage(Bundle.class, "Outline.AlarmEmitter.ColumnName");
  }
  static String Outline_AlarmEmitters_ColumnName() {
    return org.openide.util.NbBundle.getMessage(Bundle.class, "Outline.AlarmEmitters.ColumnName");
  }
  static String PeriodEmitterNode_Properties_DisplayName() {
    return org.openide.util.NbBundle.getMessage(Bundle.class, "PeriodEmitterNode.Properties.DisplayName");
  }
  static String PeriodEmitterNode_Timerange_Description() {
    return org.openide.util.NbBundle.getMessage(Bundle.class, "PeriodEmitterNode.Timerange.Description");
  }
  static String PeriodEmitterNode_Timerange_DisplayName() {
    return org.openide.util.NbBundle.getMessage(Bundle.class, "PeriodEmitterNode.Timerange.DisplayName");
  }
  private Bundle() {
  }
}
