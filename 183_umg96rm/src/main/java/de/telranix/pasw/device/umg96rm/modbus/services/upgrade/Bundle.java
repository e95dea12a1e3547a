/*
 * Static accessors for the localized messages used by the upgrade code. Each method fetches one
 * key through NetBeans NbBundle.getMessage, which looks the key up in the Bundle.properties
 * resource of this class's package. Each method name is its key with the dots replaced by
 * underscores. The lookup runs again on every call, so the current locale and resources apply. A
 * key missing from the resource makes NbBundle throw MissingResourceException at the call site
 * instead of returning a fallback.
 */
package de.telranix.pasw.device.umg96rm.modbus.services.upgrade;

import org.openide.util.NbBundle;

class Bundle
{
    static String Device_CheckConnection()
    {
        return NbBundle.getMessage( Bundle.class, "Device.CheckConnection" );
    }

    static String Device_UMG96RM_CheckSumErrorInTransmittedFirmware()
    {
        return NbBundle.getMessage( Bundle.class, "Device.UMG96RM.CheckSumErrorInTransmittedFirmware" );
    }

    static String Device_UMG96RM_CouldNotSwitchDeviceToBootloadMode()
    {
        return NbBundle.getMessage( Bundle.class, "Device.UMG96RM.CouldNotSwitchDeviceToBootloadMode" );
    }

    static String Device_UMG96RM_CouldNotSwitchToUpdateMode()
    {
        return NbBundle.getMessage( Bundle.class, "Device.UMG96RM.CouldNotSwitchToUpdateMode" );
    }

    static String Device_UMG96RM_EraseFlash()
    {
        return NbBundle.getMessage( Bundle.class, "Device.UMG96RM.EraseFlash" );
    }

    static String Device_UMG96RM_ErrorErasingFlash()
    {
        return NbBundle.getMessage( Bundle.class, "Device.UMG96RM.ErrorErasingFlash" );
    }

    static String Device_UMG96RM_ErrorRestartingDevice()
    {
        return NbBundle.getMessage( Bundle.class, "Device.UMG96RM.ErrorRestartingDevice" );
    }

    static String Device_UMG96RM_ErrorSettingFWLength()
    {
        return NbBundle.getMessage( Bundle.class, "Device.UMG96RM.ErrorSettingFWLength" );
    }

    static String Device_UMG96RM_ErrorWritingFlash()
    {
        return NbBundle.getMessage( Bundle.class, "Device.UMG96RM.ErrorWritingFlash" );
    }

    static String Device_UMG96RM_FinishAndRestart()
    {
        return NbBundle.getMessage( Bundle.class, "Device.UMG96RM.FinishAndRestart" );
    }

    static String Device_UMG96RM_RestartDevice()
    {
        return NbBundle.getMessage( Bundle.class, "Device.UMG96RM.RestartDevice" );
    }

    static String Device_UMG96RM_SwitchDeviceToBootloadMode()
    {
        return NbBundle.getMessage( Bundle.class, "Device.UMG96RM.SwitchDeviceToBootloadMode" );
    }

    static String Device_UMG96RM_SwitchToUpdateMode()
    {
        return NbBundle.getMessage( Bundle.class, "Device.UMG96RM.SwitchToUpdateMode" );
    }

    static String Device_UMG96RM_TransmitFirmware()
    {
        return NbBundle.getMessage( Bundle.class, "Device.UMG96RM.TransmitFirmware" );
    }

    static String Device_UMG96RM_WaitingForDevice()
    {
        return NbBundle.getMessage( Bundle.class, "Device.UMG96RM.WaitingForDevice" );
    }

    static String Device_Upgrade()
    {
        return NbBundle.getMessage( Bundle.class, "Device.Upgrade" );
    }

    /**
     * The private constructor prevents instances, because only the static methods are meant to be
     * used.
     */
    private Bundle()
    {
    }
}
