/*
 * Supplies localized texts for the device upgrade. Each static method returns the message for one
 * fixed key through NbBundle, which resolves keys against the resource bundle of this class's
 * package. The texts serve as file type descriptions and as messages for failed upgrade checks.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade;

import org.openide.util.NbBundle;

@SuppressWarnings("PMD")
class Bundle {

   /**
    * NbBundle.getMessage throws MissingResourceException when a key is absent, so every key here
    * must exist in the bundle.
    */
   static String Device_CheckConnection() {
      return NbBundle.getMessage(Bundle.class, "Device.CheckConnection");
   }


   static String Device_UMG96RM_RestartDevice() {
      return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.RestartDevice");
   }


   static String Device_UMG96RM_SwitchToUpdateMode() {
      return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.SwitchToUpdateMode");
   }


   static String Device_Upgrade() {
      return NbBundle.getMessage(Bundle.class, "Device.Upgrade");
   }


   /**
    * Used as the IOException message when the device is not on a direct Modbus Ethernet
    * connection.
    */
   static String Device_Upgrade_UMG96RME_NoUpgradeViaRS485() {
      return NbBundle.getMessage(Bundle.class, "Device.Upgrade.UMG96RME.NoUpgradeViaRS485");
   }


   /**
    * Carries no file name; the caller appends it as "message [file]".
    */
   static String Device_Upgrade_UMG96RM_UpgradeFileMissing() {
      return NbBundle.getMessage(Bundle.class, "Device.Upgrade.UMG96RM.UpgradeFileMissing");
   }


   /**
    * The five description texts are given to ImagefileType in FiletypeUMG96RME.
    */
   static String UMG96RME_config_bin_description() {
      return NbBundle.getMessage(Bundle.class, "UMG96RME.config.bin.description");
   }


   static String UMG96RME_env_bin_description() {
      return NbBundle.getMessage(Bundle.class, "UMG96RME.env.bin.description");
   }


   static String UMG96RME_html_bin_description() {
      return NbBundle.getMessage(Bundle.class, "UMG96RME.html.bin.description");
   }


   static String UMG96RME_kernel_bin_description() {
      return NbBundle.getMessage(Bundle.class, "UMG96RME.kernel.bin.description");
   }


   static String UMG96RME_rootfs_bin_description() {
      return NbBundle.getMessage(Bundle.class, "UMG96RME.rootfs.bin.description");
   }


   static String Upgrade_UMG96RME_TransferringFile() {
      return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96RME.TransferringFile");
   }


   static String Upgrade_UMG96RME_UpgradeFailed() {
      return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96RME.UpgradeFailed");
   }


   static String Upgrade_UMG96RME_WrongBootloader() {
      return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96RME.WrongBootloader");
   }


   static String Upgrade_UMG96RME_WrongDeviceTypeInFile() {
      return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96RME.WrongDeviceTypeInFile");
   }

   /**
    * Private, so the class is used only through its static methods.
    */
   private Bundle() {
   }
}
