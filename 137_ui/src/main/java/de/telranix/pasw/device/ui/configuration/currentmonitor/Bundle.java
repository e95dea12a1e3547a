/*
 * Looks up localized message strings for this package through NetBeans NbBundle. Each static
 * accessor returns the text for one fixed key from the package's resource bundle, and the private
 * constructor keeps the class from being instantiated.
 */
package de.telranix.pasw.device.ui.configuration.currentmonitor;

import org.openide.util.NbBundle;

class Bundle {

    static String CurrentMonitorConfig_applyToAll_confirmation() {
        return NbBundle.getMessage(Bundle.class, "CurrentMonitorConfig.applyToAll.confirmation");
    }

    static String CurrentMonitorConfig_applyToAll_error() {
        return NbBundle.getMessage(Bundle.class, "CurrentMonitorConfig.applyToAll.error");
    }

    static String CurrentMonitorConfig_applyToAll_success() {
        return NbBundle.getMessage(Bundle.class, "CurrentMonitorConfig.applyToAll.success");
    }

    static String CurrentMonitorSettingsPanel_PersistAlarms() {
        return NbBundle.getMessage(Bundle.class, "CurrentMonitorSettingsPanel.PersistAlarms");
    }

    private Bundle() {
    }
}
