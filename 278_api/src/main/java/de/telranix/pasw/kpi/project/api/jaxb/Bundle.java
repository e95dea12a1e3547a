/*
 * Supplies localized display labels for the comparison, total-calculation and trend mode enums.
 * The labels are read from this package's resource bundle through NetBeans NbBundle.
 */
package de.telranix.pasw.kpi.project.api.jaxb;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Each method reads the key that matches its own name, with a dot in place of the underscore.
     * The key is looked up on every call and not stored, and the enums only call it from toString.
     */
    static String EComparisonMode_ENB() {
        return NbBundle.getMessage(Bundle.class, "EComparisonMode.ENB");
    }
    static String EComparisonMode_OFF() {
        return NbBundle.getMessage(Bundle.class, "EComparisonMode.OFF");
    }
    static String EComparisonMode_PERIOD() {
        return NbBundle.getMessage(Bundle.class, "EComparisonMode.PERIOD");
    }
    static String ETotalCalcMode_AVERAGE() {
        return NbBundle.getMessage(Bundle.class, "ETotalCalcMode.AVERAGE");
    }
    static String ETotalCalcMode_TOTAL() {
        return NbBundle.getMessage(Bundle.class, "ETotalCalcMode.TOTAL");
    }
    static String ETrendMode_relationComparisonPeriod() {
        return NbBundle.getMessage(Bundle.class, "ETrendMode.relationComparisonPeriod");
    }
    static String ETrendMode_relationLastValue() {
        return NbBundle.getMessage(Bundle.class, "ETrendMode.relationLastValue");
    }
    static String ETrendMode_trendOff() {
        return NbBundle.getMessage(Bundle.class, "ETrendMode.trendOff");
    }
    /**
     * Private constructor, so the class only serves its static methods.
     */
    private Bundle() {
    }
}
