/*
 * Exposes this package's resource-bundle messages as static accessors, one per key, for the fixed
 * texts that ValueNameFormatter needs: tariff names, relay output names, timebase units, the
 * interval and online markers, and the unknown-global placeholder. Dots in a key become
 * underscores in the method name, so the key Tariff.Idx.Abbr is read by Tariff_Idx_Abbr. Each call
 * reads the bundle through NbBundle.getMessage, which throws MissingResourceException when the key
 * is absent. Accessors that take a parameter pass it to the message as its first format argument.
 */
package de.telranix.pasw.value.impl.format.valuename;

import org.openide.util.NbBundle;

class Bundle {

    static String DoubleValue() {
        return NbBundle.getMessage(Bundle.class, "DoubleValue");
    }

    static String IntervalValue() {
        return NbBundle.getMessage(Bundle.class, "IntervalValue");
    }

    static String OnlineValue() {
        return NbBundle.getMessage(Bundle.class, "OnlineValue");
    }

    static String Tariff0() {
        return NbBundle.getMessage(Bundle.class, "Tariff0");
    }

    static String Tariff0_Abbr() {
        return NbBundle.getMessage(Bundle.class, "Tariff0.Abbr");
    }

    static String Tariff0_Short() {
        return NbBundle.getMessage(Bundle.class, "Tariff0.Short");
    }

    /**
     * The index number is substituted into the message. appendTariff calls these accessors only
     * for non-zero indices; index 0 uses the Tariff0 accessors.
     */
    static String Tariff_Idx(Object index_number) {
        return NbBundle.getMessage(Bundle.class, "Tariff.Idx", index_number);
    }

    static String Tariff_Idx_Abbr(Object index_number) {
        return NbBundle.getMessage(Bundle.class, "Tariff.Idx.Abbr", index_number);
    }

    static String Tariff_Idx_Short(Object index_number) {
        return NbBundle.getMessage(Bundle.class, "Tariff.Idx.Short", index_number);
    }

    static String Types_ED1RO1() {
        return NbBundle.getMessage(Bundle.class, "Types.ED1RO1");
    }

    static String Types_ED1RO2() {
        return NbBundle.getMessage(Bundle.class, "Types.ED1RO2");
    }

    static String Types_ED1RO3() {
        return NbBundle.getMessage(Bundle.class, "Types.ED1RO3");
    }

    static String Types_EI1RO1() {
        return NbBundle.getMessage(Bundle.class, "Types.EI1RO1");
    }

    static String Types_EI1RO2() {
        return NbBundle.getMessage(Bundle.class, "Types.EI1RO2");
    }

    static String Types_EI1RO3() {
        return NbBundle.getMessage(Bundle.class, "Types.EI1RO3");
    }

    static String UnknownGlobal(Object id_of_global) {
        return NbBundle.getMessage(Bundle.class, "UnknownGlobal", id_of_global);
    }

    /**
     * Receives the count already converted by translateTimebase, e.g. 2 for 7200 seconds.
     */
    static String VT_timebase_h(Object timebase_for_a_value_description_in_hours_short_form_) {
        return NbBundle.getMessage(Bundle.class, "VT.timebase.h", timebase_for_a_value_description_in_hours_short_form_);
    }

    static String VT_timebase_m(Object timebase_for_a_value_description_in_minutes_short_form_) {
        return NbBundle.getMessage(Bundle.class, "VT.timebase.m", timebase_for_a_value_description_in_minutes_short_form_);
    }

    static String VT_timebase_s(Object timebase_for_a_value_description_in_seconds_short_form_) {
        return NbBundle.getMessage(Bundle.class, "VT.timebase.s", timebase_for_a_value_description_in_seconds_short_form_);
    }

    /**
     * Private, so the class is used only through its static accessors.
     */
    private Bundle() {
    }


}
