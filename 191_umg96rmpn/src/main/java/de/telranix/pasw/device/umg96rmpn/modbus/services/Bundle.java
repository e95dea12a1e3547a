/*
 * Gives code typed static accessors for localized texts. Each method looks up a fixed key with
 * NbBundle.getMessage against Bundle.class, so the text comes from this package's Bundle
 * properties for the current locale. The methods keep no state and can be called in any order.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services;

import org.openide.util.NbBundle;

/** Initialize localized text for calling in Java Code.
 * This makes translation of text and clicking to text from code possible.
 */
@SuppressWarnings("PMD.CommentSize")
class Bundle
{

  static String ConfigurationService_ErrorReadingDeviceConfiguration()
  {
    // The key is looked up on every call and is not cached here. NbBundle throws
    // MissingResourceException for a key absent from the properties, so renaming a key here needs
    // the properties entry renamed as well.
    return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration"); // NOI18N
  }

  static String ConfigurationService_ErrorSendingDeviceConfiguration()
  {
    return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingDeviceConfiguration"); // NOI18N
  }

  static String ConfigurationService_WrongFirmware()
  {
    // ConfigurationService shows this text as a Warning, not an Error, because showErrMessage
    // picks Warning for a WrongFirmwareException.
    return NbBundle.getMessage(Bundle.class, "ConfigurationService.WrongFirmware"); // NOI18N
  }

  static String DeviceConfiguration_CheckDeviceTypeAndFirmware()
  {
    return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.CheckDeviceTypeAndFirmware"); // NOI18N
  }

  static String DeviceConfiguration_ConfigdataLoaded()
  {
    return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataLoaded"); // NOI18N
  }

  /**
   * ConfigurationService uses this text twice: as the task action once the configuration is
   * written, and as the informational message after the send.
   */
  static String DeviceConfiguration_ConfigdataSended()
  {
    return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataSended"); // NOI18N
  }

  static String DeviceConfiguration_LoadConfig()
  {
    return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadConfig"); // NOI18N
  }

  static String DeviceConfiguration_LoadingConfigdata()
  {
    return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingConfigdata"); // NOI18N
  }

  static String DeviceConfiguration_SendConfig()
  {
    return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SendConfig"); // NOI18N
  }

  static String DeviceConfiguration_TransmitConfigdata()
  {
    return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.TransmitConfigdata"); // NOI18N
  }

  static String DeviceInfo_UMG96RMPN_ErrorReadingDeviceInfo()
  {
    // DeviceVersionInfo puts this text in front of the root cause message when reading the
    // extension module release fails.
    return NbBundle.getMessage(Bundle.class, "DeviceInfo.UMG96RMPN.ErrorReadingDeviceInfo"); // NOI18N
  }

  static String Device_UMG96RMPN_CouldNotUpgrade()
  {
    return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.CouldNotUpgrade"); // NOI18N
  }

  static String Device_UMG96RMPN_FWReleaseExtensionModule()
  {
    return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.FWReleaseExtensionModule"); // NOI18N
  }

  static String Device_UMG96RMPN_FetchDeviceInfo()
  {
    return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.FetchDeviceInfo"); // NOI18N
  }

  static String Device_UMG96RMPN_NoDownGrade()
  {
    return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.NoDownGrade"); // NOI18N
  }

  /**
   * Private, because the class only carries static accessors.
   */
  private Bundle()
  {
  }

}
