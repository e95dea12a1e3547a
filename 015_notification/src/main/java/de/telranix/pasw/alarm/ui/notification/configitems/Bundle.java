/*
 * Supplies the localized display names and validation messages used by the two notification
 * configuration items, each read by key from this package's NetBeans resource bundle.
 */
package de.telranix.pasw.alarm.ui.notification.configitems;

import org.openide.util.NbBundle;

@SuppressWarnings("deprecation")
class Bundle {
  static String ConfigurationItemAlarmNotificationSound_DisplayName() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemAlarmNotificationSound.DisplayName");
  }

  /**
   * Shown on the file element when sound is enabled but no file name is set.
   */
  static String ConfigurationItemAlarmNotificationSound_File_Invalid() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemAlarmNotificationSound.File.Invalid");
  }

  static String ConfigurationItemAlarmNotification_DisplayName() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemAlarmNotification.DisplayName");
  }

  static String ConfigurationItemAlarmNotification_NoSelection() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemAlarmNotification.NoSelection");
  }

  private Bundle() {
  }
}
