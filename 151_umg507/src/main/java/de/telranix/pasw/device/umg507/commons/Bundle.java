/*
 * Static lookups of localized hardware-option labels from this package's resource bundle. Each key
 * is "UMG507.HardwareOptions." plus an option name, the same pattern HardwareOptions.toString
 * builds. Unlike toString, a missing key raises MissingResourceException here instead of falling
 * back to the key.
 */
package de.telranix.pasw.device.umg507.commons;

import org.openide.util.NbBundle;

class Bundle {
    static String UMG507_HardwareOptions_VER_ANALOGUEOUTPUTS() {
      return NbBundle.getMessage(Bundle.class, "UMG507.HardwareOptions.VER_ANALOGUEOUTPUTS");
    }
    
    static String UMG507_HardwareOptions_VER_EMAX() {
      return NbBundle.getMessage(Bundle.class, "UMG507.HardwareOptions.VER_EMAX");
    }
    
    static String UMG507_HardwareOptions_VER_ETHERNET() {
      return NbBundle.getMessage(Bundle.class, "UMG507.HardwareOptions.VER_ETHERNET");
    }
    
    static String UMG507_HardwareOptions_VER_FLASHDISK() {
      return NbBundle.getMessage(Bundle.class, "UMG507.HardwareOptions.VER_FLASHDISK");
    }
    
    static String UMG507_HardwareOptions_VER_PROFIBUS() {
      return NbBundle.getMessage(Bundle.class, "UMG507.HardwareOptions.VER_PROFIBUS");
    }

    private void Bundle() {}
}
