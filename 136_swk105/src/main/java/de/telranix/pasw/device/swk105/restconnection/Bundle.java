package de.telranix.pasw.device.swk105.restconnection;

import org.openide.util.NbBundle;

/**
 * Localized texts for the REST connection services. Each method returns the text for its key from
 * this package's Bundle.properties.
 */
class Bundle {

   /**
    * Error reading device configuration
    *
    * @return
    */
   static String ConfigurationService_ErrorReadingDeviceConfiguration() {
      return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration");
   }

   /**
    * Error sending device configuration
    *
    * @return
    */
   static String ConfigurationService_ErrorSendingDeviceConfiguration() {
      return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingDeviceConfiguration");
   }

   /**
    * loading configuration
    *
    * @return
    */
   static String DeviceConfiguration_ConfigdataLoaded() {
      return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataLoaded");
   }

   /**
    * transmit configuration
    *
    * @return
    */
   static String DeviceConfiguration_ConfigdataSended() {
      return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataSended");
   }

   /**
    * Read device configuration
    *
    * @return
    */
   static String DeviceConfiguration_LoadConfig() {
      return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadConfig");
   }

   /**
    * sending device configuration
    *
    * @return
    */
   static String DeviceConfiguration_SendConfig() {
      return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SendConfig");
   }

   /**
    * Bootloader version
    *
    * @return
    */
   static String Device_Info_BootloaderVersion() {
      return NbBundle.getMessage(Bundle.class, "Device.Info.BootloaderVersion");
   }

   /**
    * Information not available
    *
    * @return
    */
   static String Device_Info_NotRetrievable() {
      // Shown in place of any value that could not be read. A missing value does not raise an
      // error.
      return NbBundle.getMessage(Bundle.class, "Device.Info.NotRetrievable");
   }

   /**
    * Error while connecting to device
    *
    * @return
    */
   static String RestClient_ConnectFailure() {
      // Used as the prefix of the message when fetching device info fails. The original failure
      // text follows in brackets.
      return NbBundle.getMessage(Bundle.class, "RestClient.ConnectFailure");
   }

   /**
    * Failure of connection test
    *
    * @return
    */
   static String RestClient_FailureConnTest() {
      return NbBundle.getMessage(Bundle.class, "RestClient.FailureConnTest");
   }

   /**
    * Fetch device info
    *
    * @return
    */
   static String SystemInfo_FetchDeviceInfo() {
      return NbBundle.getMessage(Bundle.class, "SystemInfo.FetchDeviceInfo");
   }

   private void Bundle() {
   }
}
