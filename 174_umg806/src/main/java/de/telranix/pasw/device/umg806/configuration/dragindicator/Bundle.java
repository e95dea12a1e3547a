/*
 * Looks up the drag indicator configuration's localized texts in this package's NetBeans resource
 * bundle, one static accessor per message key.
 */
package de.telranix.pasw.device.umg806.configuration.dragindicator;

import org.openide.util.NbBundle;

/**
 * Helper class for externalized strings.
 */
class Bundle {
  private Bundle() {
    // only static usage.
  }

  static String Device_Configuration_DragIndicator() {
    return NbBundle.getMessage(Bundle.class, "Device.Configuration,DragIndicator");
  }

  /**
   * The interval text is passed to NbBundle.getMessage as the message's first format argument.
   */
  static String Device_Configuration_DragIndicator_NotSupportedIntervalLength(Object interval_length_stored_in_file) {
    return NbBundle.getMessage(Bundle.class, "Device.Configuration.DragIndicator.NotSupportedIntervalLength",
        interval_length_stored_in_file);
  }

  static String Device_Configuration_TimeUnitSecond() {
    return NbBundle.getMessage(Bundle.class, "Device.Configuration.TimeUnitSecond");
  }

  /**
   * Separate keys under digital inputs and under the drag indicator give each place its own S0
   * failure text.
   */
  static String Device_DragIndicatorConfiguration_DigitalInputs_DragIndicatorS0Failure() {
    return NbBundle
        .getMessage(Bundle.class, "Device.DragIndicatorConfiguration.DigitalInputs.DragIndicatorS0Failure");
  }

  static String Device_DragIndicatorConfiguration_DragIndicator_DragIndicatorS0Failure() {
    return NbBundle.getMessage(Bundle.class, "Device.DragIndicatorConfiguration.DragIndicator.DragIndicatorS0Failure");
  }
}
