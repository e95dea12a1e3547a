/*
 * Looks up localized message texts for the upgrade package. Each static method returns the
 * NbBundle message for one fixed key, resolved relative to this class.
 */
package de.telranix.pasw.device.jasic.upgrade;

import org.openide.util.NbBundle;

class Bundle {

   static String Device_DeleteHomepage() {
      return NbBundle.getMessage(Bundle.class, "Device.DeleteHomepage");
   }

   static String Device_TransferDisplayfiles() {
      return NbBundle.getMessage(Bundle.class, "Device.TransferDisplayfiles");
   }

   static String Device_TransferHomepage() {
      return NbBundle.getMessage(Bundle.class, "Device.TransferHomepage");
   }

   static String Device_TransferSystemfiles() {
      return NbBundle.getMessage(Bundle.class, "Device.TransferSystemfiles");
   }

   static String Device_UpgradeFile_FirmwareDateInfoNotAvail() {
      return NbBundle.getMessage(Bundle.class, "Device.UpgradeFile.FirmwareDateInfoNotAvail");
   }

   static String Device_UpgradeFile_InfoNotAvail() {
      return NbBundle.getMessage(Bundle.class, "Device.UpgradeFile.InfoNotAvail");
   }

   static String Device_UpgradeFile_VersionInfoNotAvail() {
      return NbBundle.getMessage(Bundle.class, "Device.UpgradeFile.VersionInfoNotAvail");
   }

   /**
    * Private, so no instances can be created outside this class; all lookups are static.
    */
   private Bundle() {
      super();
   }
}
