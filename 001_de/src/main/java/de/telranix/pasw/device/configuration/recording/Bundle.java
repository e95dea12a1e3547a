/*
 * Static accessors that read the Activation and TimebaseFlag display strings from this package's
 * resource bundle, one method per key.
 */
package de.telranix.pasw.device.configuration.recording;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Uses the same key the Activation enum builds in toString; unlike that method, a missing key
     * is not caught here, so NbBundle's MissingResourceException reaches the caller.
     */
    static String Activation_Always() {
        return NbBundle.getMessage(Bundle.class, "Activation.Always");
    }

    /**
     * Comparator keys run from 1 to 8, one per Activation comparator constant.
     */
    static String Activation_Comparator1() {
        return NbBundle.getMessage(Bundle.class, "Activation.Comparator1");
    }

    static String Activation_Comparator2() {
        return NbBundle.getMessage(Bundle.class, "Activation.Comparator2");
    }

    static String Activation_Comparator3() {
        return NbBundle.getMessage(Bundle.class, "Activation.Comparator3");
    }

    static String Activation_Comparator4() {
        return NbBundle.getMessage(Bundle.class, "Activation.Comparator4");
    }

    static String Activation_Comparator5() {
        return NbBundle.getMessage(Bundle.class, "Activation.Comparator5");
    }

    static String Activation_Comparator6() {
        return NbBundle.getMessage(Bundle.class, "Activation.Comparator6");
    }

    static String Activation_Comparator7() {
        return NbBundle.getMessage(Bundle.class, "Activation.Comparator7");
    }

    static String Activation_Comparator8() {
        return NbBundle.getMessage(Bundle.class, "Activation.Comparator8");
    }

    /**
     * TimebaseFlag keys follow the pattern "TimebaseFlag." plus the constant name, matching
     * TimebaseFlag.toString.
     */
    static String TimebaseFlag_Flicker10Min() {
        return NbBundle.getMessage(Bundle.class, "TimebaseFlag.Flicker10Min");
    }

    static String TimebaseFlag_Flicker2h() {
        return NbBundle.getMessage(Bundle.class, "TimebaseFlag.Flicker2h");
    }

    static String TimebaseFlag_None() {
        return NbBundle.getMessage(Bundle.class, "TimebaseFlag.None");
    }

    static String TimebaseFlag_Norm10Min() {
        return NbBundle.getMessage(Bundle.class, "TimebaseFlag.Norm10Min");
    }

    static String TimebaseFlag_Sec10() {
        return NbBundle.getMessage(Bundle.class, "TimebaseFlag.Sec10");
    }

    static String TimebaseFlag_Sec3() {
        return NbBundle.getMessage(Bundle.class, "TimebaseFlag.Sec3");
    }

    private void Bundle() {
    }
}
