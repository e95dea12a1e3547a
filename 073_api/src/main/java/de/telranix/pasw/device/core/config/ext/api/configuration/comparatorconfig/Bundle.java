/*
 * Looks up localized display texts for comparator result operations and comparator types through
 * the NetBeans NbBundle class. Each static method passes this class and one fixed key to
 * NbBundle.getMessage. That call resolves the key in the resource bundle belonging to this class's
 * package, so every key used here must exist in that bundle. The class has package access and a
 * private constructor, so only code in this package calls it. ComparatorType is one such caller:
 * it stores these methods as Supplier references.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Texts for the AND, OR and XOR result operations follow; the key strings use the
     * ComparatorConfig.ResultOperationType prefix, unlike the comparator type keys below.
     */
    static String ComparatorConfig_ResultOperationType_LOGIC_AND() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ResultOperationType.LOGIC_AND");
    }

    static String ComparatorConfig_ResultOperationType_LOGIC_OR() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ResultOperationType.LOGIC_OR");
    }

    static String ComparatorConfig_ResultOperationType_LOGIC_XOR() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ResultOperationType.LOGIC_XOR");
    }

    /**
     * Because ComparatorType keeps this method as a Supplier, the lookup runs each time
     * getDisplayString or toString is called, not when the enum is loaded.
     */
    static String ComparatorConfig_ComparatorType_NOTUSED() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.NOTUSED");
    }

    /**
     * The in-range and out-of-range texts for a single value checked against two limits.
     */
    static String ComparatorConfig_ComparatorType_ONEVALUETWOLIMITS_VALUEINRANGE() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.ONEVALUETWOLIMITS_VALUEINRANGE");
    }

    static String ComparatorConfig_ComparatorType_ONEVALUETWOLIMITS_VALUEOUTOFRANGE() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.ONEVALUETWOLIMITS_VALUEOUTOFRANGE");
    }

    /**
     * Texts for two values checked against two limits, one per combination of above and below.
     */
    static String ComparatorConfig_ComparatorType_TWOVALUESTWOLIMITS_VALUE1ABOVEVALUE2BELOW() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.TWOVALUESTWOLIMITS_VALUE1ABOVEVALUE2BELOW");
    }

    static String ComparatorConfig_ComparatorType_TWOVALUESTWOLIMITS_VALUE1BELOWVALUE2ABOVE() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.TWOVALUESTWOLIMITS_VALUE1BELOWVALUE2ABOVE");
    }

    static String ComparatorConfig_ComparatorType_TWOVALUESTWOLIMITS_BOTHVALUESABOVE() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.TWOVALUESTWOLIMITS_BOTHVALUESABOVE");
    }

    static String ComparatorConfig_ComparatorType_TWOVALUESTWOLIMITS_BOTHVALUESBELOW() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.TWOVALUESTWOLIMITS_BOTHVALUESBELOW");
    }

    /**
     * Plain relational comparisons: equal, greater, less, greater or equal, not equal and less or
     * equal.
     */
    static String ComparatorConfig_ComparatorType_EQUAL() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.EQUAL");
    }

    static String ComparatorConfig_ComparatorType_GREATER() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.GREATER");
    }

    static String ComparatorConfig_ComparatorType_LESS() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.LESS");
    }

    static String ComparatorConfig_ComparatorType_GREATER_OR_EQUAL() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.GREATER_OR_EQUAL");
    }

    static String ComparatorConfig_ComparatorType_NOT_EQUAL() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.NOT_EQUAL");
    }

    static String ComparatorConfig_ComparatorType_LESS_OR_EQUAL() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.LESS_OR_EQUAL");
    }

    /**
     * Single-limit texts; the two methods after these add the hysteresis variants.
     */
    static String ComparatorConfig_ComparatorType_ONEVALUEABOVELIMIT() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.ONEVALUEABOVELIMIT");
    }

    static String ComparatorConfig_ComparatorType_ONEVALUEBELOWLIMIT() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.ONEVALUEBELOWLIMIT");
    }

    static String ComparatorConfig_ComparatorType_ONEVALUEABOVELIMITWITHHYSTERE() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.ONEVALUEABOVELIMITWITHHYSTERE");
    }

    static String ComparatorConfig_ComparatorType_ONEVALUEBELOWLIMITWITHHYSTERE() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.ONEVALUEBELOWLIMITWITHHYSTERE");
    }

    /**
     * Range texts without the one-value-two-limits wording, mapped to INSIDERANGE and OUTSIDERANGE
     * in ComparatorType.
     */
    static String ComparatorConfig_ComparatorType_INSIDERANGE() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.INSIDERANGE");
    }

    static String ComparatorConfig_ComparatorType_OUTSIDERANGE() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.OUTSIDERANGE");
    }

    /**
     * Change-detection texts, used by CHANGED and NOT_CHANGED.
     */
    static String ComparatorConfig_ComparatorType_CHANGED() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.CHANGED");
    }

    static String ComparatorConfig_ComparatorType_NOT_CHANGED() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.NOT_CHANGED");
    }

    /**
     * Threshold texts, used by BELOWTHRESHOLD and ABOVETHRESHOLD.
     */
    static String ComparatorConfig_ComparatorType_BELOWTHRESHOLD() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.BELOWTHRESHOLD");
    }

    static String ComparatorConfig_ComparatorType_ABOVETHRESHOLD() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.ABOVETHRESHOLD");
    }



    /**
     * Private constructor, so no instance can be created outside this class; all access goes
     * through the static lookups.
     */
    private Bundle() {
    }

}
