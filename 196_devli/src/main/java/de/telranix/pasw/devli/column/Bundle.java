/*
 * Resolves localized column captions through NetBeans NbBundle, with one static accessor per
 * message key, each looking its key up in the bundle resource of this class's package; EColumn
 * holds references to these accessors, so a lookup runs only when a caption is requested.
 */
package de.telranix.pasw.devli.column;

import org.openide.util.NbBundle;

class Bundle {

  static String DevLi_Column_DeviceDesc() {
    // A key absent from the bundle makes NbBundle throw MissingResourceException instead of
    // returning a fallback text.
    return NbBundle.getMessage(Bundle.class, "DevLi.Column.DeviceDesc");
  }

  static String DevLi_Column_DeviceName() {
    return NbBundle.getMessage(Bundle.class, "DevLi.Column.DeviceName");
  }

  static String DevLi_Column_DeviceNameAndDesc() {
    return NbBundle.getMessage(Bundle.class, "DevLi.Column.DeviceNameAndDesc");
  }

  static String DevLi_Column_DeviceType() {
    return NbBundle.getMessage(Bundle.class, "DevLi.Column.DeviceType");
  }

  static String DevLi_Column_ID() {
    return NbBundle.getMessage(Bundle.class, "DevLi.Column.ID");
  }

  static String DevLi_Column_IP() {
    return NbBundle.getMessage(Bundle.class, "DevLi.Column.IP");
  }

  static String DevLi_Column_LastSync() {
    return NbBundle.getMessage(Bundle.class, "DevLi.Column.LastSync");
  }

  static String DevLi_Column_NextSync() {
    return NbBundle.getMessage(Bundle.class, "DevLi.Column.NextSync");
  }

  static String DevLi_Column_Schedule() {
    return NbBundle.getMessage(Bundle.class, "DevLi.Column.Schedule");
  }

  static String DevLi_Column_SerialNumber() {
    return NbBundle.getMessage(Bundle.class, "DevLi.Column.SerialNumber");
  }

  static String DevLi_Column_ServerName() {
    return NbBundle.getMessage(Bundle.class, "DevLi.Column.ServerName");
  }

  private void Bundle() {
  }
}
