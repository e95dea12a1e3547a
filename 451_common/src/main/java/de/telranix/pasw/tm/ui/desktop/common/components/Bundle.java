/*
 * Builds window titles and tooltips for the three time-management components from this package's
 * resource bundle. Each method passes the project name as the single message argument, so NbBundle
 * can insert it into the pattern.
 */
package de.telranix.pasw.tm.ui.desktop.common.components;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * @see TimeInstantManagementTopComponent
     */
    static String CTL_TMTimeInstantTopComponent(Object projectName) {
        // CTL keys supply the window name and HINT keys the tooltip; in each pattern, projectName
        // fills the first placeholder, {0}.
        return NbBundle.getMessage(Bundle.class, "CTL_TMTimeInstantTopComponent", projectName);
    }

    /**
     * @see TimePeriodManagementTopComponent
     */
    static String CTL_TMTimePeriodTopComponent(Object projectName) {
        return NbBundle.getMessage(Bundle.class, "CTL_TMTimePeriodTopComponent", projectName);
    }

    /**
     * @see TimeManagementTopComponent
     */
    static String CTL_TMTopComponent(Object projectName) {
        return NbBundle.getMessage(Bundle.class, "CTL_TMTopComponent", projectName);
    }

    /**
     * @see TimeInstantManagementTopComponent
     */
    static String HINT_TMTimeInstantTopComponent(Object projectName) {
        return NbBundle.getMessage(Bundle.class, "HINT_TMTimeInstantTopComponent", projectName);
    }

    /**
     * @see TimePeriodManagementTopComponent
     */
    static String HINT_TMTimePeriodTopComponent(Object projectName) {
        return NbBundle.getMessage(Bundle.class, "HINT_TMTimePeriodTopComponent", projectName);
    }

    /**
     * @see TimeManagementTopComponent
     */
    static String HINT_TMTopComponent(Object projectName) {
        return NbBundle.getMessage(Bundle.class, "HINT_TMTopComponent", projectName);
    }

    private Bundle() {
    }
}
