/*
 * Supplies localized labels for field bus profiles: three methods name the profile types and
 * eleven name the value formats. Each reads one fixed key from this package's resource bundle
 * through NbBundle.getMessage. The methods are package-private and serve as suppliers for
 * FieldBusProfileType and FieldBusValueFormat, which call them each time a label is needed.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles;

import org.openide.util.NbBundle;

@SuppressWarnings({"PMD.ClassNamingConventions", "all"})
class Bundle {

    // These are the profile-type labels. Each key ends in the name of the FieldBusProfileType
    // constant that uses it. A key absent from the properties file makes NbBundle.getMessage throw
    // MissingResourceException when the label is requested, not when the class loads.
    static String FieldBusProfileConfig_ModbusProfibusProfiles() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ModbusProfibusProfiles");
    }

    static String FieldBusProfileConfig_ModbusProfiles() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ModbusProfiles");
    }

    static String FieldBusProfileConfig_ProfibusProfiles() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ProfibusProfiles");
    }

    // The value-format labels start here. Each key ends in the name of the FieldBusValueFormat
    // constant that uses it; for example, INT16 reads FieldBusProfileConfig.ValueFormat.INT16.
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

    // The private constructor keeps the class static-only.
    private Bundle() {
    }

}
