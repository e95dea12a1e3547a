/*
 * Maps fixed resource keys to localized text through NetBeans NbBundle, with one static accessor
 * per key, so that callers in this package such as DigitalOutputPolarity can hold a method
 * reference instead of a key string. Each accessor passes Bundle.class and a dotted key to
 * NbBundle.getMessage, which reads this package's Bundle.properties resources for the current
 * locale. The keys fall under four prefixes: OutputPolarity, OutputType, RcmEvent and SourceEvent.
 * Each method name is its key with the dots turned into underscores, and this class stores
 * nothing, so every call repeats the lookup.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs;

import org.openide.util.NbBundle;

/**
 * The class and its static members are package-private, so only code in this package can reach
 * these texts. Another package would need its own accessors.
 */
@SuppressWarnings("unused")
class Bundle {

    /**
     * DigitalOutputPolarity binds its four constants to these four polarity methods. The text is
     * therefore read each time a constant's getDisplayString runs, and it reflects the locale in
     * effect at that moment.
     */
    static String DigitalOutputsConfig_OutputPolarity_HIGH_ACTIVE() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputPolarity.HIGH_ACTIVE");
    }


    /**
     * Methods are sorted alphabetically by key, not in enum order, which is why INVERTED sits
     * between HIGH_ACTIVE and LOW_ACTIVE; the order has no effect on lookup.
     */
    static String DigitalOutputsConfig_OutputPolarity_INVERTED() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputPolarity.INVERTED");
    }


    static String DigitalOutputsConfig_OutputPolarity_LOW_ACTIVE() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputPolarity.LOW_ACTIVE");
    }


    static String DigitalOutputsConfig_OutputPolarity_NON_INVERTED() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputPolarity.NON_INVERTED");
    }


    /**
     * OutputType keys start here. The bare key and its 1 and 2 variants are three independent
     * entries, and the properties must define each one, because nothing here falls back from
     * COMPARATORGROUP1 to COMPARATORGROUP.
     */
    static String DigitalOutputsConfig_OutputType_COMPARATORGROUP() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.COMPARATORGROUP");
    }


    static String DigitalOutputsConfig_OutputType_COMPARATORGROUP1() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.COMPARATORGROUP1");
    }


    static String DigitalOutputsConfig_OutputType_COMPARATORGROUP2() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.COMPARATORGROUP2");
    }


    /**
     * ETHERNETREMOTEOUT follows the same three-key pattern as the comparator group: the bare key,
     * then 1 and 2, each resolved separately.
     */
    static String DigitalOutputsConfig_OutputType_ETHERNETREMOTEOUT() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.ETHERNETREMOTEOUT");
    }


    static String DigitalOutputsConfig_OutputType_ETHERNETREMOTEOUT1() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.ETHERNETREMOTEOUT1");
    }


    static String DigitalOutputsConfig_OutputType_ETHERNETREMOTEOUT2() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.ETHERNETREMOTEOUT2");
    }


    /**
     * A key absent from the properties makes getMessage throw MissingResourceException when the
     * label is requested, not at compile time. A typo in any literal here therefore surfaces only
     * when that text is first displayed.
     */
    static String DigitalOutputsConfig_OutputType_EVENT_OUT() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.EVENT_OUT");
    }


    static String DigitalOutputsConfig_OutputType_LOGIC() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.LOGIC");
    }


    static String DigitalOutputsConfig_OutputType_MANUAL() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.MANUAL");
    }


    /**
     * MODBUSREMOTEOUT uses the same bare, 1 and 2 scheme. Adding a third variant needs both a new
     * method here and a new property entry.
     */
    static String DigitalOutputsConfig_OutputType_MODBUSREMOTEOUT() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.MODBUSREMOTEOUT");
    }


    static String DigitalOutputsConfig_OutputType_MODBUSREMOTEOUT1() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.MODBUSREMOTEOUT1");
    }


    static String DigitalOutputsConfig_OutputType_MODBUSREMOTEOUT2() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.MODBUSREMOTEOUT2");
    }


    /**
     * NONE and UNKNOWN are separate keys with separate texts; callers pick one, and this class
     * only resolves the one asked for.
     */
    static String DigitalOutputsConfig_OutputType_NONE() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.NONE");
    }


    /**
     * PROFIBUSREMOTEOUT is the last of the three-variant families in OutputType.
     */
    static String DigitalOutputsConfig_OutputType_PROFIBUSREMOTEOUT() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.PROFIBUSREMOTEOUT");
    }


    static String DigitalOutputsConfig_OutputType_PROFIBUSREMOTEOUT1() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.PROFIBUSREMOTEOUT1");
    }


    static String DigitalOutputsConfig_OutputType_PROFIBUSREMOTEOUT2() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.PROFIBUSREMOTEOUT2");
    }


    /**
     * RCM, S0_OUT and UNKNOWN close the OutputType group, and none of them has numbered variants.
     */
    static String DigitalOutputsConfig_OutputType_RCM() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.RCM");
    }


    static String DigitalOutputsConfig_OutputType_S0_OUT() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.S0_OUT");
    }


    static String DigitalOutputsConfig_OutputType_UNKNOWN() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.UNKNOWN");
    }


    /**
     * RcmEvent keys come in CHANNEL_1 and CHANNEL_2 pairs, nine pairs in all. The channel number
     * is part of the key, so the same event on the two channels can carry different wording.
     */
    static String DigitalOutputsConfig_RcmEvent_AMPLIFIER_ERROR_CHANNEL_1() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.RcmEvent.AMPLIFIER_ERROR_CHANNEL_1");
    }


    static String DigitalOutputsConfig_RcmEvent_AMPLIFIER_ERROR_CHANNEL_2() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.RcmEvent.AMPLIFIER_ERROR_CHANNEL_2");
    }


    static String DigitalOutputsConfig_RcmEvent_CURRENT_2K_CHANNEL_1() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.RcmEvent.CURRENT_2K_CHANNEL_1");
    }


    static String DigitalOutputsConfig_RcmEvent_CURRENT_2K_CHANNEL_2() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.RcmEvent.CURRENT_2K_CHANNEL_2");
    }


    /**
     * Alphabetical key order puts AC20K before AC2K, because the character 0 sorts before K;
     * CURRENT_2K came first because 2 sorts before A.
     */
    static String DigitalOutputsConfig_RcmEvent_CURRENT_AC20K_CHANNEL_1() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.RcmEvent.CURRENT_AC20K_CHANNEL_1");
    }


    static String DigitalOutputsConfig_RcmEvent_CURRENT_AC20K_CHANNEL_2() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.RcmEvent.CURRENT_AC20K_CHANNEL_2");
    }


    static String DigitalOutputsConfig_RcmEvent_CURRENT_AC2K_CHANNEL_1() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.RcmEvent.CURRENT_AC2K_CHANNEL_1");
    }


    static String DigitalOutputsConfig_RcmEvent_CURRENT_AC2K_CHANNEL_2() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.RcmEvent.CURRENT_AC2K_CHANNEL_2");
    }


    static String DigitalOutputsConfig_RcmEvent_CURRENT_AC50_CHANNEL_1() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.RcmEvent.CURRENT_AC50_CHANNEL_1");
    }


    static String DigitalOutputsConfig_RcmEvent_CURRENT_AC50_CHANNEL_2() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.RcmEvent.CURRENT_AC50_CHANNEL_2");
    }


    /**
     * CURRENT_CHANNEL_n has no qualifier between CURRENT and CHANNEL. It is a distinct key from
     * the qualified ones, not a fallback they share.
     */
    static String DigitalOutputsConfig_RcmEvent_CURRENT_CHANNEL_1() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.RcmEvent.CURRENT_CHANNEL_1");
    }


    static String DigitalOutputsConfig_RcmEvent_CURRENT_CHANNEL_2() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.RcmEvent.CURRENT_CHANNEL_2");
    }


    static String DigitalOutputsConfig_RcmEvent_CURRENT_DC_CHANNEL_1() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.RcmEvent.CURRENT_DC_CHANNEL_1");
    }


    static String DigitalOutputsConfig_RcmEvent_CURRENT_DC_CHANNEL_2() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.RcmEvent.CURRENT_DC_CHANNEL_2");
    }


    /**
     * The error pairs follow the same one-key-per-channel rule as the current pairs.
     */
    static String DigitalOutputsConfig_RcmEvent_OVERDRIVE_ERROR_CHANNEL_1() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.RcmEvent.OVERDRIVE_ERROR_CHANNEL_1");
    }


    static String DigitalOutputsConfig_RcmEvent_OVERDRIVE_ERROR_CHANNEL_2() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.RcmEvent.OVERDRIVE_ERROR_CHANNEL_2");
    }


    static String DigitalOutputsConfig_RcmEvent_TRAFO_ERROR_CHANNEL_1() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.RcmEvent.TRAFO_ERROR_CHANNEL_1");
    }


    static String DigitalOutputsConfig_RcmEvent_TRAFO_ERROR_CHANNEL_2() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.RcmEvent.TRAFO_ERROR_CHANNEL_2");
    }


    /**
     * SourceEvent keys start with eight numbered comparator entries, COMPARATOR1 to COMPARATOR8,
     * each a separate key; a ninth would need both a new method and a new property.
     */
    static String DigitalOutputsConfig_SourceEvent_EVENT_COMPARATOR1() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_COMPARATOR1");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_COMPARATOR2() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_COMPARATOR2");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_COMPARATOR3() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_COMPARATOR3");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_COMPARATOR4() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_COMPARATOR4");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_COMPARATOR5() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_COMPARATOR5");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_COMPARATOR6() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_COMPARATOR6");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_COMPARATOR7() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_COMPARATOR7");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_COMPARATOR8() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_COMPARATOR8");
    }


    /**
     * EVENT_EVENTS is a key of its own, resolved independently of the other SourceEvent texts.
     */
    static String DigitalOutputsConfig_SourceEvent_EVENT_EVENTS() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_EVENTS");
    }


    /**
     * From here most event kinds have five keys, L1 to L5, listed kind by kind: OVERCURR,
     * OVERVOLT, UNDERVOLT and VOLTOUTAGE, twenty keys in all.
     */
    static String DigitalOutputsConfig_SourceEvent_EVENT_OVERCURR_L1() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_OVERCURR_L1");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_OVERCURR_L2() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_OVERCURR_L2");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_OVERCURR_L3() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_OVERCURR_L3");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_OVERCURR_L4() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_OVERCURR_L4");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_OVERCURR_L5() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_OVERCURR_L5");
    }


    /**
     * The OVERVOLT series mirrors OVERCURR key for key and differs only in that middle word.
     */
    static String DigitalOutputsConfig_SourceEvent_EVENT_OVERVOLT_L1() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_OVERVOLT_L1");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_OVERVOLT_L2() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_OVERVOLT_L2");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_OVERVOLT_L3() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_OVERVOLT_L3");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_OVERVOLT_L4() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_OVERVOLT_L4");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_OVERVOLT_L5() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_OVERVOLT_L5");
    }


    /**
     * TRANSIENTS sits between the OVERVOLT and UNDERVOLT series only because of alphabetical key
     * order, and it has no L suffix.
     */
    static String DigitalOutputsConfig_SourceEvent_EVENT_TRANSIENTS() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_TRANSIENTS");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_UNDERVOLT_L1() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_UNDERVOLT_L1");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_UNDERVOLT_L2() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_UNDERVOLT_L2");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_UNDERVOLT_L3() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_UNDERVOLT_L3");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_UNDERVOLT_L4() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_UNDERVOLT_L4");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_UNDERVOLT_L5() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_UNDERVOLT_L5");
    }


    /**
     * The L-suffixed methods differ only in the last character of their key. When copying one to
     * add another, change both the method name and the literal.
     */
    static String DigitalOutputsConfig_SourceEvent_EVENT_VOLTOUTAGE_L1() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_VOLTOUTAGE_L1");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_VOLTOUTAGE_L2() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_VOLTOUTAGE_L2");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_VOLTOUTAGE_L3() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_VOLTOUTAGE_L3");
    }


    static String DigitalOutputsConfig_SourceEvent_EVENT_VOLTOUTAGE_L4() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_VOLTOUTAGE_L4");
    }


    /**
     * This is the last SourceEvent key.
     */
    static String DigitalOutputsConfig_SourceEvent_EVENT_VOLTOUTAGE_L5() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_VOLTOUTAGE_L5");
    }


    /**
     * The constructor is private and empty, so the class cannot be instantiated; every member is
     * static and is called as Bundle.name() or referenced as Bundle::name.
     */
    private Bundle() {
    }

}
