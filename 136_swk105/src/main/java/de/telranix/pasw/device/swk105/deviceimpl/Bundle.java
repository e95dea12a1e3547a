/*
 * Static accessor for this package's localized texts; Device_Name reads the key Device.Name from
 * the bundle next to this class.
 */
package de.telranix.pasw.device.swk105.deviceimpl;

import org.openide.util.NbBundle;

/**
 * Aufruf-API für die eigene Ressource-Bundle.
 *
 */
@SuppressWarnings("PMD.ClassNamingConventions")
class Bundle {

   /**
    * Gerätename
    */
   static String Device_Name() {
      return NbBundle.getMessage(Bundle.class, "Device.Name");
   }

   private void Bundle() {
   }
}
