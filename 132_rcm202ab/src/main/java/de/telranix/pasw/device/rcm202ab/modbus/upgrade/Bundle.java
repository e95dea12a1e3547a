/*
 * Supplies the localized texts for the firmware upgrade code in this package. Each static method
 * looks up one fixed key through NbBundle.getMessage, with this class as the anchor for the
 * package's resource bundle.
 */
package de.telranix.pasw.device.rcm202ab.modbus.upgrade;

import org.openide.util.NbBundle;

class Bundle
{

    static String Device_RCM202AB_ErrorAcceptingFirmware()
    {
        return NbBundle.getMessage(Bundle.class, "Device.RCM202AB.ErrorAcceptingFirmware");
    }

    static String Device_RCM202AB_ErrorSettingFWLength()
    {
        return NbBundle.getMessage(Bundle.class, "Device.RCM202AB.ErrorSettingFWLength");
    }

    static String Device_RCM202AB_ErrorWhileTransferringSegment()
    {
        return NbBundle.getMessage(Bundle.class, "Device.RCM202AB.ErrorWhileTransferringSegment");
    }

    static String Device_RCM202AB_TransmitFirmware()
    {
        return NbBundle.getMessage(Bundle.class, "Device.RCM202AB.TransmitFirmware");
    }

    static String Device_RCM202AB_Upgrade_FetchDeviceConfig()
    {
        return NbBundle.getMessage(Bundle.class, "Device.RCM202AB.Upgrade.FetchDeviceConfig");
    }

    static String Device_RCM202AB_Upgrade_RestartDevice()
    {
        return NbBundle.getMessage(Bundle.class, "Device.RCM202AB.Upgrade.RestartDevice");
    }

    static String Device_RCM202AB_Upgrade_RestoreDeviceConfig()
    {
        return NbBundle.getMessage(Bundle.class, "Device.RCM202AB.Upgrade.RestoreDeviceConfig");
    }

    /**
     * FirmwareUpgrader passes this text to String.format as a format string, so it may hold one
     * placeholder.
     */
    static String Device_Upgrade()
    {
        return NbBundle.getMessage(Bundle.class, "Device.Upgrade");
    }

    /**
     * The private constructor keeps the class from being instantiated, so it is used only through
     * its static lookups.
     */
    private Bundle()
    {
    }
}
