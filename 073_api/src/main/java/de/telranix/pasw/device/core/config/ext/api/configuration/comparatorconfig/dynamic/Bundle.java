/*
 * Supplies the localized display strings for ComparisonMode. Each static method looks up one key
 * through NbBundle.getMessage relative to this class, so every key must exist in this package's
 * message bundle.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic;

import org.openide.util.NbBundle;

/**
 * Localized messages of this package
 */
@SuppressWarnings("PMD.ClassNamingConventions")
class Bundle {
  static String ComparatorConfig_ComparisonMode_CONSTANT() {
    return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparisonMode.CONSTANT");
  }

  static String ComparatorConfig_ComparisonMode_REFERENCE() {
    return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparisonMode.REFERENCE");
  }
  
  static String ComparatorConfig_ComparisonMode_SELF() {
    return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparisonMode.SELF");
  }


  private Bundle() {
    // Should never be instanced
  }
}
