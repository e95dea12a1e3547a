/*
 * Looks up localized message texts for this package through the NetBeans NbBundle resource lookup.
 */
package de.telranix.pasw.device.configuration.impl.diffmeasconfig;

import org.openide.util.NbBundle;

class Bundle {

  /**
   * Value has not been set
   */
  static String IDiffMeasConfig_ValueNotSet() {
    return NbBundle.getMessage(Bundle.class,
        "IDiffMeasConfig.ValueNotSet");
  }

  private void Bundle() {
  }
}
