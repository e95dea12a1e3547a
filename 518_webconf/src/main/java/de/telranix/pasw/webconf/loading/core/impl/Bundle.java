/*
 * Localized message lookup for the progress, success and timeout texts of device state changes,
 * firmware upgrades and module swaps. Each static method passes one fixed key to NetBeans'
 * NbBundle.getMessage, which resolves it against the resource bundle that belongs to this class's
 * package. Nothing is cached here. The private constructor keeps the class a pure holder of static
 * accessors.
 */
package de.telranix.pasw.webconf.loading.core.impl;

import org.openide.util.NbBundle;

class Bundle {

    static String DeviceStateChange_Progress() {
        return NbBundle.getMessage(Bundle.class, "DeviceStateChange,Progress");
    }
    static String DeviceStateChange_Success() {
        return NbBundle.getMessage(Bundle.class, "DeviceStateChange.Success");
    }
    static String DeviceStateChange_TimeOut() {
        return NbBundle.getMessage(Bundle.class, "DeviceStateChange.TimeOut");
    }
    static String FirmwareUpgrade_Progress() {
        return NbBundle.getMessage(Bundle.class, "FirmwareUpgrade,Progress");
    }
    static String FirmwareUpgrade_Success() {
        return NbBundle.getMessage(Bundle.class, "FirmwareUpgrade,Success");
    }
    static String FirmwareUpgrade_TimeOut() {
        return NbBundle.getMessage(Bundle.class, "FirmwareUpgrade.TimeOut");
    }
    static String ModuleSwap_Progress() {
        return NbBundle.getMessage(Bundle.class, "ModuleSwap,Progress");
    }
    static String ModuleSwap_Success() {
        return NbBundle.getMessage(Bundle.class, "ModuleSwap,Success");
    }
    static String ModuleSwap_TimeOut() {
        return NbBundle.getMessage(Bundle.class, "ModuleSwap.TimeOut");
    }
    private Bundle() {
    }

}
