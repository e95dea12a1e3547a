/*
 * Static access to localized messages, one method per key, read through NbBundle for the Bundle
 * class of this package; the panel uses TCPConnectionPanel_HostNotGiven as its missing-host error.
 */
package de.telranix.pasw.device.ui.connection;

import org.openide.util.NbBundle;

/**
 * Access to {@link NbBundle} translations
 *
 *
 */
class Bundle {

  /***** Bundle information from org.openide.util.NbBundle  ******************/
  static String RestClientConfig_DeviceIdMissionOrInvalid() {
    // Each method passes its fixed key to NbBundle.getMessage and returns the text resolved for
    // the current locale.
    return NbBundle.getMessage(Bundle.class, "RestClientConfig.DeviceIdMissionOrInvalid");
  }

  static String RestClientConfig_HostURLMissing() {
    return NbBundle.getMessage(Bundle.class, "RestClientConfig.HostURLMissing");
  }

  static String RestClientConfig_ProjectNameMissing() {
    return NbBundle.getMessage(Bundle.class, "RestClientConfig.ProjectNameMissing");
  }

  static String TCPConnectionPanel_HostNotGiven() {
    return NbBundle.getMessage(Bundle.class, "TCPConnectionPanel.HostNotGiven");
  }

  private void Bundle() {
  }

}
