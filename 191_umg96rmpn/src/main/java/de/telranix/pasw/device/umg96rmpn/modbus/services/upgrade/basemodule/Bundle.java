/*
 * Provides localized texts for the base-module upgrade steps and their error messages; each
 * accessor reads one key from this package's resource bundle via NbBundle.getMessage.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.basemodule;

import org.openide.util.NbBundle;

/**
 * Package-private, so only classes in the basemodule package can use these texts; a key missing
 * from the bundle makes NbBundle.getMessage throw MissingResourceException.
 */
class Bundle {

  static String Device_UMG96RMPN_CouldNotSwitchToUpdateMode() {
    return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.CouldNotSwitchToUpdateMode");
  }

  static String Device_UMG96RMPN_EraseFlash() {
    return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.EraseFlash");
  }

  static String Device_UMG96RMPN_ErrorErasingFlash() {
    return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.ErrorErasingFlash");
  }

  static String Device_UMG96RMPN_ErrorRestartingDevice() {
    return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.ErrorRestartingDevice");
  }

  static String Device_UMG96RMPN_ErrorSettingFWLength() {
    return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.ErrorSettingFWLength");
  }

  static String Device_UMG96RMPN_ErrorWritingFlash() {
    return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.ErrorWritingFlash");
  }

  static String Device_UMG96RMPN_RestartDevice() {
    return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.RestartDevice");
  }

  static String Device_UMG96RMPN_SwitchToUpdateMode() {
    return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.SwitchToUpdateMode");
  }

  static String Device_UMG96RMPN_TransmitFirmware() {
    return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.TransmitFirmware");
  }

  static String Device_UMG96RMPN_WaitingForDevice() {
    return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.WaitingForDevice");
  }

  static String UMG96RMPN_UpgradeFailed() {
    return NbBundle.getMessage(Bundle.class, "UMG96RMPN.UpgradeFailed");
  }

  /**
   * The private constructor keeps this a holder of static accessors only.
   */
  private Bundle() {
  }
}
