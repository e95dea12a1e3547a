package de.telranix.pasw.device.core.config.ext.api.configuration.recording;

import org.openide.util.NbBundle;

/**
 * Recording bundle properties
 */
class Bundle {

  /**
   * Private, since the class only holds static lookups. Each method name is its key with the dot
   * replaced by an underscore, e.g. key Activation.Always is read by Activation_Always.
   */
  private Bundle () {
  }

  /**
   * Returns the localized "Always" text<br>
   * Always
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation#Always
   */
  static String Activation_Always() {
    // NbBundle.getMessage resolves the key from the Bundle properties in this package. A missing
    // key throws MissingResourceException, so the matching enum constant's getDisplayString and
    // toString fail with it. Keep each key in step with the properties file when adding a
    // constant.
    return NbBundle.getMessage(Bundle.class, "Activation.Always");
  }

  /**
   * Returns the localized "Comparator1" text<br>
   * Comparator1
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation#Comparator1
   */
  static String Activation_Comparator1() {
    // All Comparator keys follow the same pattern, one per Activation constant from Comparator1 to
    // Comparator8. A ninth comparator needs a constant, a method here and a properties key
    // together.
    return NbBundle.getMessage(Bundle.class, "Activation.Comparator1");
  }

  /**
   * Returns the localized "Comparator2" text<br>
   * Comparator2
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation#Comparator2
   */
  static String Activation_Comparator2() {
    return NbBundle.getMessage(Bundle.class, "Activation.Comparator2");
  }

  /**
   * Returns the localized "Comparator3" text<br>
   * Comparator3
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation#Comparator3
   */
  static String Activation_Comparator3() {
    return NbBundle.getMessage(Bundle.class, "Activation.Comparator3");
  }

  /**
   * Returns the localized "Comparator4" text<br>
   * Comparator4
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation#Comparator4
   */
  static String Activation_Comparator4() {
    return NbBundle.getMessage(Bundle.class, "Activation.Comparator4");
  }

  /**
   * Returns the localized "Comparator5" text<br>
   * Comparator5
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation#Comparator5
   */
  static String Activation_Comparator5() {
    return NbBundle.getMessage(Bundle.class, "Activation.Comparator5");
  }

  /**
   * Returns the localized "Comparator6" text<br>
   * Comparator6
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation#Comparator6
   */
  static String Activation_Comparator6() {
    return NbBundle.getMessage(Bundle.class, "Activation.Comparator6");
  }

  /**
   * Returns the localized "Comparator7" text<br>
   * Comparator7
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation#Comparator7
   */
  static String Activation_Comparator7() {
    return NbBundle.getMessage(Bundle.class, "Activation.Comparator7");
  }

  /**
   * Returns the localized "Comparator8" text<br>
   * Comparator8
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation#Comparator8
   */
  static String Activation_Comparator8() {
    return NbBundle.getMessage(Bundle.class, "Activation.Comparator8");
  }

  /**
   * Returns the localized "DigitalInput" text<br>
   * DigitalInput
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation#DigitalInput
   */
  static String Activation_DigitalInput() {
    return NbBundle.getMessage(Bundle.class, "Activation.DigitalInput");
  }

  /**
   * Returns the localized "Never" text<br>
   * Never
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation#Never
   */
  static String Activation_Never() {
    return NbBundle.getMessage(Bundle.class, "Activation.Never");
  }

  /**
   * Returns the localized "Avg" text<br>
   * Avg
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues#Avg
   */
  static String RecordedValues_Avg() {
    // The RecordedValues keys share the same package bundle as the Activation keys. Each prefix
    // matches its enum's class name, so entries from different enums never collide.
    return NbBundle.getMessage(Bundle.class, "RecordedValues.Avg");
  }

  /**
   * Returns the localized "Max" text<br>
   * Max
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues#Max
   */
  static String RecordedValues_Max() {
    return NbBundle.getMessage(Bundle.class, "RecordedValues.Max");
  }

  /**
   * Returns the localized "Min" text<br>
   * Min
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues#Min
   */
  static String RecordedValues_Min() {
    return NbBundle.getMessage(Bundle.class, "RecordedValues.Min");
  }

  /**
   * Returns the localized "OnChange" text<br>
   * OnChange
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues#OnChange
   */
  static String RecordedValues_OnChange() {
    // Every call does a new lookup. Nothing is cached in this class, so callers that need the text
    // repeatedly may keep it themselves.
    return NbBundle.getMessage(Bundle.class, "RecordedValues.OnChange");
  }

  /**
   * Returns the localized "RMSAvg" text<br>
   * RMSAvg
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues#RMSAvg
   */
  static String RecordedValues_RMSAvg() {
    return NbBundle.getMessage(Bundle.class, "RecordedValues.RMSAvg");
  }

  /**
   * Returns the localized "Smp" text<br>
   * Smp
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues#Smp
   */
  static String RecordedValues_Smp() {
    return NbBundle.getMessage(Bundle.class, "RecordedValues.Smp");
  }

  /**
   * Returns the localized "Flicker10Min" text<br>
   * Flicker10Min
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.TimebaseFlag#Flicker10Min
   */
  static String TimebaseFlag_Flicker10Min() {
    // The TimebaseFlag texts come from the same bundle, keyed by the constant name, e.g.
    // TimebaseFlag.Sec3 for Sec3.
    return NbBundle.getMessage(Bundle.class, "TimebaseFlag.Flicker10Min");
  }

  /**
   * Returns the localized "Flicker2h" text<br>
   * Flicker2h
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.TimebaseFlag#Flicker2h
   */
  static String TimebaseFlag_Flicker2h() {
    return NbBundle.getMessage(Bundle.class, "TimebaseFlag.Flicker2h");
  }

  /**
   * Returns the localized "None" text<br>
   * None
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.TimebaseFlag#None
   */
  static String TimebaseFlag_None() {
    return NbBundle.getMessage(Bundle.class, "TimebaseFlag.None");
  }

  /**
   * Returns the localized "Norm10Min" text<br>
   * Norm10Min
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.TimebaseFlag#Norm10Min
   */
  static String TimebaseFlag_Norm10Min() {
    return NbBundle.getMessage(Bundle.class, "TimebaseFlag.Norm10Min");
  }

  /**
   * Returns the localized "Sec10" text<br>
   * Sec10
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.TimebaseFlag#Sec10
   */
  static String TimebaseFlag_Sec10() {
    return NbBundle.getMessage(Bundle.class, "TimebaseFlag.Sec10");
  }

  /**
   * Returns the localized "Sec3" text<br>
   * Sec3
   *
   * @see de.telranix.pasw.device.core.config.ext.api.configuration.recording.TimebaseFlag#Sec3
   */
  static String TimebaseFlag_Sec3() {
    return NbBundle.getMessage(Bundle.class, "TimebaseFlag.Sec3");
  }
}
