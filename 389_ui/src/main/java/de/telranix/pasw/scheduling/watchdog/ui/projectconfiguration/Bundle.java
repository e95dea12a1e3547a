/*
 * Looks up two localized texts for the watchdog settings UI, the no-schedule placeholder and the
 * save error, through NbBundle.
 */
package de.telranix.pasw.scheduling.watchdog.ui.projectconfiguration;

import org.openide.util.NbBundle;

class Bundle {

    static String WatchdogConfigPanel_NoScheduleSelected() {
        return NbBundle.getMessage(Bundle.class, "WatchdogConfigPanel.NoScheduleSelected");
    }

    static String WatchdogConfig_SaveError() {
        return NbBundle.getMessage(Bundle.class, "WatchdogConfig.SaveError");
    }

    private void Bundle() {
    }
}
