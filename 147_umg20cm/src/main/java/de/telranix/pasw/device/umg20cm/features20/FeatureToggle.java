/*
 * Reads a fixed-name JVM system property to decide whether feature 2.0 is switched on.
 */
package de.telranix.pasw.device.umg20cm.features20;

/**
 * Feature Toggle für das FEATURE 2.0.
 */
public class FeatureToggle {

   private static final String PASW_FEATURE_NAME = "pasw-feature-device-umg20cm-feature20";

   public static String getToggleName() {
      return PASW_FEATURE_NAME;
   }

   public static boolean isFeatureToggleEnabled() {
      // Only "true", in any letter case, enables it; an unset property defaults to "false".
      return Boolean.valueOf(System.getProperty(PASW_FEATURE_NAME, "false")).booleanValue();
   }
}
