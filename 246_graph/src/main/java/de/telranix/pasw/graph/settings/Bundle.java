/*
 * Supplies the localized frequency labels: each static method fetches one message key from the
 * NetBeans resource bundle of this class's package, and FrequencyEnum reaches them through method
 * references.
 */
package de.telranix.pasw.graph.settings;

import org.openide.util.NbBundle;

class Bundle {

    static String Frequency_16_2_3() {
        return NbBundle.getMessage(Bundle.class, "Frequency.16_2_3");
    }

    static String Frequency_400() {
        return NbBundle.getMessage(Bundle.class, "Frequency.400");
    }

    static String Frequency_50() {
        return NbBundle.getMessage(Bundle.class, "Frequency.50");
    }

    static String Frequency_60() {
        return NbBundle.getMessage(Bundle.class, "Frequency.60");
    }

    private void Bundle() {

    }
}
