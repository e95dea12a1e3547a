/*
 * Looks up two localized warn-hint texts by key from this package's NetBeans resource bundle; the
 * private constructor prevents instances.
 */
package de.telranix.pasw.device.jasic.upgrade.warnhint;

import org.openide.util.NbBundle;

class Bundle {
    static String DeviceUpgrade_AppMngmt_WarnHintForActivation() {
        return NbBundle.getMessage(Bundle.class, "DeviceUpgrade.AppMngmt.WarnHintForActivation");
    }

    static String DeviceUpgrade_AppMngmt_WarnHintForHomePage() {
        return NbBundle.getMessage(Bundle.class, "DeviceUpgrade.AppMngmt.WarnHintForHomePage");
    }

    private Bundle() {
    }
}
