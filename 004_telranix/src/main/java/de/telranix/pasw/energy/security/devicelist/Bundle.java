/*
 * Looks up the localized text for the device list READ permission.
 */
package de.telranix.pasw.energy.security.devicelist;

import org.openide.util.NbBundle;

class Bundle {
   static String READ() {
      return NbBundle.getMessage(Bundle.class, "READ");
   }

   private Bundle() {
   }
}
