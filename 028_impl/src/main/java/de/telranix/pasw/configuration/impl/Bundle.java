/*
 * Reads the time period config item's localized display name through NetBeans NbBundle.
 */
package de.telranix.pasw.configuration.impl;

import org.openide.util.NbBundle;

class Bundle {

    static String TimePeriodConfigItem_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "TimePeriodConfigItem.DisplayName");
    }
    private Bundle() {
    }
}
