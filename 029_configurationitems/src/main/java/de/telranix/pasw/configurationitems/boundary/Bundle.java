/*
 * Looks up this package's localized texts through NbBundle by key; FailureMinOverMax inserts min
 * and max as message parameters.
 */
package de.telranix.pasw.configurationitems.boundary;

import org.openide.util.NbBundle;

class Bundle {

  static String ConfigurationItemBoundaryForValueDescs_DisplayName() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemBoundaryForValueDescs.DisplayName");
  }

  static String ConfigurationItemBoundary_DisplayName() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemBoundary.DisplayName");
  }

  static String ConfigurationItemBoundary_EmptyBounds() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemBoundary.EmptyBounds");
  }

  static String FailureMinOverMax(Object min, Object max) {
    return NbBundle.getMessage(Bundle.class, "FailureMinOverMax", min, max);
  }

  /**
   * Static access only; no instances.
   */
  private Bundle() {}
}
