/*
 * Looks up localized SI prefix names. Each static method fetches one message key through NbBundle
 * from the resource bundle of this class's package, so the displayed text lives in the properties
 * file rather than in code. Nothing is stored here; every call performs a fresh lookup, and
 * SiPrefix holds these methods as suppliers.
 */
package de.telranix.pasw.format.core.format.api.specs;

import org.openide.util.NbBundle;

@SuppressWarnings("javadoc")
class Bundle {

    static String SiPrefix_femto() {
        return NbBundle.getMessage(Bundle.class, "SiPrefix.femto");
    }

    static String SiPrefix_giga() {
        return NbBundle.getMessage(Bundle.class, "SiPrefix.giga");
    }

    static String SiPrefix_kilo() {
        return NbBundle.getMessage(Bundle.class, "SiPrefix.kilo");
    }

    static String SiPrefix_mega() {
        return NbBundle.getMessage(Bundle.class, "SiPrefix.mega");
    }

    static String SiPrefix_micro() {
        return NbBundle.getMessage(Bundle.class, "SiPrefix.micro");
    }

    static String SiPrefix_milli() {
        return NbBundle.getMessage(Bundle.class, "SiPrefix.milli");
    }

    static String SiPrefix_nano() {
        return NbBundle.getMessage(Bundle.class, "SiPrefix.nano");
    }

    static String SiPrefix_peta() {
        return NbBundle.getMessage(Bundle.class, "SiPrefix.peta");
    }

    static String SiPrefix_pico() {
        return NbBundle.getMessage(Bundle.class, "SiPrefix.pico");
    }

    static String SiPrefix_tera() {
        return NbBundle.getMessage(Bundle.class, "SiPrefix.tera");
    }

    /**
     * SiPrefix.NO uses this name, since that constant has no prefix symbol to show.
     */
    static String SiPrefix_unscaled() {
        return NbBundle.getMessage(Bundle.class, "SiPrefix.unscaled");
    }

    /**
     * The private constructor keeps this class a pure holder of static lookups.
     */
    private Bundle() {
    }
}
