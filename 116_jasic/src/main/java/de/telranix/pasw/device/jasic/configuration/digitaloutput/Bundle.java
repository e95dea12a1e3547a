/*
 * Gives typed access to the localized messages for digital-output configuration. Each static
 * method fetches one text through NetBeans' NbBundle. The key is the method's own name with
 * underscores turned into dots, looked up in the bundle of this class's package.
 */
package de.telranix.pasw.device.jasic.configuration.digitaloutput;

import org.openide.util.NbBundle;

/**
 * Package-private, so only classes of this package can read these texts.
 */
class Bundle {
    /**
     * NbBundle throws MissingResourceException when the key is absent from the package's bundle,
     * so renaming a method's key needs a matching bundle entry.
     */
    static String DigitalOutputsConfig_FoundConfigConflict() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.FoundConfigConflict");
    }
    static String DigitalOutputsConfig_InvS0Config() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.InvS0Config");
    }
    static String DigitalOutputsConfig_InvS0EquivString() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.InvS0EquivString");
    }
    static String DigitalOutputsConfig_InvS0ValueType() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.InvS0ValueType");
    }
    /**
     * The SourceEvent keys add a second dot level, one key per event kind and main or auxiliary
     * side.
     */
    static String DigitalOutputsConfig_SourceEvent_EVENT_OVERCURR_AUX() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_OVERCURR_AUX");
    }
    static String DigitalOutputsConfig_SourceEvent_EVENT_OVERCURR_MAIN() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_OVERCURR_MAIN");
    }
    static String DigitalOutputsConfig_SourceEvent_EVENT_OVERVOLT_AUX() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_OVERVOLT_AUX");
    }
    static String DigitalOutputsConfig_SourceEvent_EVENT_OVERVOLT_MAIN() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_OVERVOLT_MAIN");
    }
    static String DigitalOutputsConfig_SourceEvent_EVENT_UNDERVOLT_AUX() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_UNDERVOLT_AUX");
    }
    static String DigitalOutputsConfig_SourceEvent_EVENT_UNDERVOLT_MAIN() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_UNDERVOLT_MAIN");
    }
    static String DigitalOutputsConfig_SourceEvent_EVENT_VOLTOUTAGE_AUX() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_VOLTOUTAGE_AUX");
    }
    static String DigitalOutputsConfig_SourceEvent_EVENT_VOLTOUTAGE_MAIN() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.SourceEvent.EVENT_VOLTOUTAGE_MAIN");
    }
    static String DigitalOutputsConfig_UnknownS0ValueType() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.UnknownS0ValueType");
    }
    /**
     * Private constructor; the class only holds static accessors and is never instantiated.
     */
    private Bundle() {
    }
}
