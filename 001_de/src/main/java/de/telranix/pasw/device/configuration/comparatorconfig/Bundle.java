/*
 * Static accessors for localized comparator labels: each method passes one fixed key to
 * NbBundle.getMessage with Bundle.class as the anchor, so the text comes from the Bundle resource
 * file of this package in the current locale. Method names mirror their keys with dots turned into
 * underscores; for example, ComparatorConfig_ResultOperationType_LOGIC_OR reads
 * "ComparatorConfig.ResultOperationType.LOGIC_OR". Nothing is cached and there is no fallback
 * here, so a key absent from the bundle makes getMessage throw MissingResourceException to the
 * caller.
 */
package de.telranix.pasw.device.configuration.comparatorconfig;

import org.openide.util.NbBundle;

/**
 * Package-private, so only code in the comparatorconfig package can reach these lookups.
 */
class Bundle {
    /**
     * Keys in this group follow the pattern ComparatorConfig.ComparatorType.<constant name>, the
     * same pattern ComparatorType.toString builds, so one resource entry serves both.
     */
    static String ComparatorConfig_ComparatorType_ABOVETHRESHOLD() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.ABOVETHRESHOLD");
    }
    static String ComparatorConfig_ComparatorType_BELOWTHRESHOLD() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.BELOWTHRESHOLD");
    }
    static String ComparatorConfig_ComparatorType_INSIDERANGE() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.INSIDERANGE");
    }
    static String ComparatorConfig_ComparatorType_NOTUSED() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.NOTUSED");
    }
    static String ComparatorConfig_ComparatorType_ONEVALUEABOVELIMIT() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.ONEVALUEABOVELIMIT");
    }
    /**
     * The key ends in HYSTERE, the same spelling as the enum constant, so the resource file entry
     * must be spelled exactly this way.
     */
    static String ComparatorConfig_ComparatorType_ONEVALUEABOVELIMITWITHHYSTERE() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.ONEVALUEABOVELIMITWITHHYSTERE");
    }
    static String ComparatorConfig_ComparatorType_ONEVALUEBELOWLIMIT() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.ONEVALUEBELOWLIMIT");
    }
    static String ComparatorConfig_ComparatorType_ONEVALUEBELOWLIMITWITHHYSTERE() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.ONEVALUEBELOWLIMITWITHHYSTERE");
    }
    static String ComparatorConfig_ComparatorType_ONEVALUETWOLIMITS_VALUEINRANGE() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.ONEVALUETWOLIMITS_VALUEINRANGE");
    }
    static String ComparatorConfig_ComparatorType_ONEVALUETWOLIMITS_VALUEOUTOFRANGE() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.ONEVALUETWOLIMITS_VALUEOUTOFRANGE");
    }
    static String ComparatorConfig_ComparatorType_OUTSIDERANGE() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.OUTSIDERANGE");
    }
    static String ComparatorConfig_ComparatorType_TWOVALUESTWOLIMITS_BOTHVALUESABOVE() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.TWOVALUESTWOLIMITS_BOTHVALUESABOVE");
    }
    static String ComparatorConfig_ComparatorType_TWOVALUESTWOLIMITS_BOTHVALUESBELOW() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.TWOVALUESTWOLIMITS_BOTHVALUESBELOW");
    }
    static String ComparatorConfig_ComparatorType_TWOVALUESTWOLIMITS_VALUE1ABOVEVALUE2BELOW() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.TWOVALUESTWOLIMITS_VALUE1ABOVEVALUE2BELOW");
    }
    static String ComparatorConfig_ComparatorType_TWOVALUESTWOLIMITS_VALUE1BELOWVALUE2ABOVE() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ComparatorType.TWOVALUESTWOLIMITS_VALUE1BELOWVALUE2ABOVE");
    }
    /**
     * These keys match the ones ResultOperationType.toString derives from its constant names.
     */
    static String ComparatorConfig_ResultOperationType_LOGIC_AND() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ResultOperationType.LOGIC_AND");
    }
    static String ComparatorConfig_ResultOperationType_LOGIC_OR() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.ResultOperationType.LOGIC_OR");
    }
    private void Bundle() {}
}
