/*
 * Looks up localized UI text for the alarm views package. Each static method passes one fixed key,
 * plus any arguments, to NbBundle.getMessage. That call resolves the key against the package's
 * Bundle resource for the current locale. The class holds no state, so its methods can be called
 * in any order.
 */
package de.telranix.pasw.project.alarm.ui.views;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * If a key is absent from the bundle, getMessage throws MissingResourceException instead of
     * returning null.
     */
    static String AlarmEmittersColumnsAlarmPlan() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AlarmEmittersColumnsAlarmPlan");
    }
    static String AlarmEmittersColumnsCreated() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AlarmEmittersColumnsCreated");
    }
    static String AlarmEmittersColumnsDescription() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AlarmEmittersColumnsDescription");
    }
    static String AlarmEmittersColumnsServer() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AlarmEmittersColumnsServer");
    }
    static String AlarmEmittersColumnsTitle() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AlarmEmittersColumnsTitle");
    }
    static String AlarmEmittersColumnsUpdated() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AlarmEmittersColumnsUpdated");
    }
    /**
     * The two arguments fill placeholders {0} and {1} in that order. The key uses dots where the
     * method name has underscores.
     */
    static String AlarmOverview_Pagination_Indicator(Object page_number_currently_shown, Object total_number_of_pages) {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AlarmOverview.Pagination.Indicator", page_number_currently_shown, total_number_of_pages);
    }
    static String CTL_AlarmDetailsAction() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "CTL_AlarmDetailsAction");
    }
    static String CTL_AlarmDetailsTopComponent() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "CTL_AlarmDetailsTopComponent");
    }
    /**
     * The project name fills the single placeholder; AlarmOverviewTopComponent sets the result as
     * its tab name.
     */
    static String CTL_AlarmOverviewTopComponent(Object projectName) {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "CTL_AlarmOverviewTopComponent", projectName);
    }
    static String DetailsPanel_NoAlarmDetails() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "DetailsPanel.NoAlarmDetails");
    }
    static String HINT_AlarmDetailsTopComponent() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "HINT_AlarmDetailsTopComponent");
    }
    static String HINT_AlarmOverviewTopComponent() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "HINT_AlarmOverviewTopComponent");
    }
    /**
     * The private constructor prevents instances; the class only serves static lookups.
     */
    private Bundle() {
    }
}
