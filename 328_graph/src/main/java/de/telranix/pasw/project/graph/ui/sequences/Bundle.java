/*
 * Fetches this package's localized texts by key from its NbBundle resources, with one static
 * accessor per key. The private constructor prevents instances.
 */
package de.telranix.pasw.project.graph.ui.sequences;

import org.openide.util.NbBundle;

class Bundle {

  static String Marker_end() {
    // NbBundle.getMessage throws MissingResourceException if the key is absent from the bundle.
    return NbBundle.getMessage(Bundle.class, "Marker.end");
  }

  static String Marker_start() {
    return NbBundle.getMessage(Bundle.class, "Marker.start");
  }

  static String No_values() {
    return NbBundle.getMessage(Bundle.class, "No.values");
  }

  static String SequenceRowPanel_Legend() {
    return NbBundle.getMessage(Bundle.class, "SequenceRowPanel.Legend");
  }

  static String SequenceRowPanel_PerSecond() {
    return NbBundle.getMessage(Bundle.class, "SequenceRowPanel.PerSecond");
  }

  static String SequenceRowPanel_SampleRate() {
    return NbBundle.getMessage(Bundle.class, "SequenceRowPanel.SampleRate");
  }

  private Bundle() {
  }
}
