/*
 * Looks up the localized caption of the alarm customizer category from the package's NetBeans
 * resource bundle.
 */
package de.telranix.pasw.alarm.ui.notification;

import org.openide.util.NbBundle;

@SuppressWarnings("deprecation")
class Bundle {
  static String CategoryAlarm_Caption() {
    return NbBundle.getMessage(Bundle.class, "CategoryAlarm.Caption");
  }

  private Bundle() {
  }
}
