/*
 * Reads the localized titles of the two event filters, by key, from this package's NetBeans
 * resource bundle.
 */
package de.telranix.pasw.project.ui.device.ui.overview.events.filter;

import org.openide.util.NbBundle;

class Bundle {
  static String EventDisplayPanel_EventTypeFilter_Title() {
    return NbBundle.getMessage(Bundle.class, "EventDisplayPanel.EventTypeFilter.Title");
  }

  static String EventDisplayPanel_InputFilter_Title() {
    return NbBundle.getMessage(Bundle.class, "EventDisplayPanel.InputFilter.Title");
  }

  private void Bundle() {
  }
}
