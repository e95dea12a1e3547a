/*
 * Static accessors that look up localized display-name strings for this package through NbBundle;
 * the first one fills its single argument, the plural or singular kind name, into the message.
 */
package de.telranix.pasw.configuration.impl;

import org.openide.util.NbBundle;

class Bundle {
    static String ConfigurationItemTMDetailsList_DisplayName(final Object what_to_choose_TimeInstant_s_or_TimePeriods_s_) {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemTMDetailsList.DisplayName",
                what_to_choose_TimeInstant_s_or_TimePeriods_s_);
    }

    static String ConfigurationItemTimeperiodSettings_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemTimeperiodSettings_DisplayName");
    }

    static String TimePeriodConfigItem_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "TimePeriodConfigItem.DisplayName");
    }

    private Bundle() {
    }

}
