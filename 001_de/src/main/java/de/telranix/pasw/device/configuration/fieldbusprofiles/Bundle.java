/*
 * Static accessors for this package's localized strings, each calling NbBundle.getMessage with a
 * key that mirrors the method name. The keys cover display texts, limit messages, profile type
 * names and value-format names. FieldBusProfileType.toString and FieldBusValueFormat.toString
 * build some of the same keys themselves, so renaming a constant means renaming its key here and
 * in the resource.
 */
package de.telranix.pasw.device.configuration.fieldbusprofiles;

import org.openide.util.NbBundle;

/**
 * Silences IDE inspections for unnecessary boxing and unused declarations.
 */
@SuppressWarnings({"UnnecessaryBoxing", "UnusedDeclaration"})
class Bundle {

    // This getMessage overload takes no arguments, so the text comes back without MessageFormat
    // substitution.
    static String FieldBusProfileConfig_ByteCountDisplay() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ByteCountDisplay");
    }
    static String FieldBusProfileConfig_EntryCountDisplay() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.EntryCountDisplay");
    }
    // The three profile keys are the ones FieldBusProfileType.toString builds from its constant
    // names.
    static String FieldBusProfileConfig_ModbusProfibusProfiles() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ModbusProfibusProfiles");
    }
    static String FieldBusProfileConfig_ModbusProfiles() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ModbusProfiles");
    }
    static String FieldBusProfileConfig_ProfibusProfiles() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ProfibusProfiles");
    }
    // Same lookup; a key absent from the resource throws MissingResourceException here rather than
    // falling back.
    static String FieldBusProfileConfig_TooManyItems() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.TooManyItems");
    }
    static String FieldBusProfileConfig_TooMuchEntries() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.TooMuchEntries");
    }
    // BYTE through UNSIGNSHORT match the keys FieldBusValueFormat.toString builds from its eight
    // constant names.
    static String FieldBusProfileConfig_ValueFormat_BYTE() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ValueFormat.BYTE");
    }
    static String FieldBusProfileConfig_ValueFormat_CHAR() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ValueFormat.CHAR");
    }
    static String FieldBusProfileConfig_ValueFormat_DOUBLE() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ValueFormat.DOUBLE");
    }
    static String FieldBusProfileConfig_ValueFormat_FLOAT() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ValueFormat.FLOAT");
    }
    static String FieldBusProfileConfig_ValueFormat_INT() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ValueFormat.INT");
    }
    // No FieldBusValueFormat constant is named INT16, INT32 or INT64, so these keys are reached
    // only through these accessors.
    static String FieldBusProfileConfig_ValueFormat_INT16() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ValueFormat.INT16");
    }
    static String FieldBusProfileConfig_ValueFormat_INT32() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ValueFormat.INT32");
    }
    static String FieldBusProfileConfig_ValueFormat_INT64() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ValueFormat.INT64");
    }
    static String FieldBusProfileConfig_ValueFormat_SHORT() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ValueFormat.SHORT");
    }
    static String FieldBusProfileConfig_ValueFormat_UNSIGNINT() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ValueFormat.UNSIGNINT");
    }
    static String FieldBusProfileConfig_ValueFormat_UNSIGNSHORT() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ValueFormat.UNSIGNSHORT");
    }
    // Mixed-case key, unlike the upper-case format keys, so no FieldBusValueFormat constant name
    // produces it.
    static String FieldBusProfileConfig_ValueFormat_UnknownValueFormat() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ValueFormat.UnknownValueFormat");
    }
    private void Bundle() {}
}
