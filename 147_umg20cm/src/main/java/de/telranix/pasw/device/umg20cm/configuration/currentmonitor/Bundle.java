/*
 * Looks up localized message texts for this package through NetBeans NbBundle, with one static
 * accessor per resource key. Each key must exist in the package's resource bundle, otherwise
 * NbBundle throws MissingResourceException at call time.
 */
package de.telranix.pasw.device.umg20cm.configuration.currentmonitor;

import org.openide.util.NbBundle;

/**
 * Localized messages of this package.
 */
class Bundle {

   static String Configuration_NoValueSpecified() {
      return NbBundle.getMessage(Bundle.class, "Configuration.NoValueSpecified");
     }

   static String Configuration_ValueOutOfRange() {
      return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
     }

   static String Device_Config_InvalidValue() {
      return NbBundle.getMessage(Bundle.class, "Device.Config.InvalidValue");
     }

   static String UMG20CM_DelayTimeUnit_MilliSeconds() {
      return NbBundle.getMessage(Bundle.class, "UMG20CM.DelayTimeUnit.MilliSeconds");
     }

   static String UMG20CM_DelayTime_NotDivisibleBy10milliSeconds() {
      return NbBundle.getMessage(Bundle.class, "UMG20CM.DelayTime.NotDivisibleBy10milliSeconds");
     }

   /**
    * No instances; only the static accessors are used.
    */
   private Bundle() {
   }
}
