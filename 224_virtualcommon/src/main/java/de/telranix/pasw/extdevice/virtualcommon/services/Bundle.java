/*
 * Returns localized messages from this package's NbBundle resource by fixed keys; the private
 * constructor prevents instances.
 */
package de.telranix.pasw.extdevice.virtualcommon.services;

import org.openide.util.NbBundle;

class Bundle {

   static String DeviceConfiguration_ConfigdataSended() {
      return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataSended");
   }

   static String VirtualCompileWarning() {

      return NbBundle.getMessage(Bundle.class, "VirtualCompileWarning");
   }


   private Bundle() {
   }
}
