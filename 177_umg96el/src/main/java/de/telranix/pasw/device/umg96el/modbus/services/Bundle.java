/*
 * Gives this services package typed access to its localized texts through NbBundle. These cover
 * the device type, upgrade steps one to ten, upgrade errors (erasing the app or stage-1
 * bootloader, setting their sizes, writing flash), a refusal to downgrade, and the label shown
 * while device info is fetched. Each method reads one fixed key, and NbBundle throws
 * MissingResourceException if that key is absent.
 */
package de.telranix.pasw.device.umg96el.modbus.services;

import org.openide.util.NbBundle;

/**
 * Package-private and not instantiable, so only classes in this package, such as
 * SystemInfoService, can call these.
 */
class Bundle {

    private Bundle() {
    }

    /**
     * Lookups match the key exactly, so the properties file must spell it CouldNotUpgrage.
     */
    static String Device_CouldNotUpgrage() {
        return NbBundle.getMessage(Bundle.class, "Device.CouldNotUpgrage");
    }

    static String Device_UMG96EL_DeviceType() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96EL.DeviceType");
    }

    static String Device_UMG96EL_ErrorErasingApp() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96EL.ErrorErasingApp");
    }

    static String Device_UMG96EL_ErrorErasingStage1Bootloader() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96EL.ErrorErasingStage1Bootloader");
    }

    static String Device_UMG96EL_ErrorSettingAppSize() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96EL.ErrorSettingAppSize");
    }

    static String Device_UMG96EL_ErrorSettingStage1BootloaderSize() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96EL.ErrorSettingStage1BootloaderSize");
    }

    static String Device_UMG96EL_ErrorWritingFlash() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96EL.ErrorWritingFlash");
    }

    static String Device_UMG96EL_Upgrade() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96EL.Upgrade");
    }

    static String Device_UMG96EL_Upgrade_Step1() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96EL.Upgrade.Step1");
    }

    /**
     * The methods are sorted by name, which places Step10 before Step2. Each step still reads its
     * own separate key.
     */
    static String Device_UMG96EL_Upgrade_Step10() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96EL.Upgrade.Step10");
    }

    static String Device_UMG96EL_Upgrade_Step2() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96EL.Upgrade.Step2");
    }

    static String Device_UMG96EL_Upgrade_Step3() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96EL.Upgrade.Step3");
    }

    static String Device_UMG96EL_Upgrade_Step4() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96EL.Upgrade.Step4");
    }

    static String Device_UMG96EL_Upgrade_Step5() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96EL.Upgrade.Step5");
    }

    static String Device_UMG96EL_Upgrade_Step6() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96EL.Upgrade.Step6");
    }

    static String Device_UMG96EL_Upgrade_Step7() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96EL.Upgrade.Step7");
    }

    static String Device_UMG96EL_Upgrade_Step8() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96EL.Upgrade.Step8");
    }

    static String Device_UMG96EL_Upgrade_Step9() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96EL.Upgrade.Step9");
    }

    /**
     * SystemInfoService uses this text both as the task name and as the task's current action
     * while it reads device info.
     */
    static String ModbusService_UMG96EL_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "ModbusService.UMG96EL.FetchDeviceInfo");
    }

    /**
     * This key differs from the one read by Device_UMG96EL_DeviceType, and each method returns its
     * own bundle entry.
     */
    static String UMG96ELDeviceType() {
        return NbBundle.getMessage(Bundle.class, "UMG96ELDeviceType");
    }

    static String UMG96ELNoDownGrade() {
        return NbBundle.getMessage(Bundle.class, "UMG96ELNoDownGrade");
    }

}
