/*
 * Resolves the localized display texts for this package's norm and classification enums. Each
 * static method passes one fixed key to NbBundle.getMessage, which reads it from the package's
 * Bundle properties for the current locale. The enums store these methods as suppliers, so a
 * lookup runs on every getName call and not once when the enum is loaded.
 */
package de.telranix.pasw.device.core.norm.detail.api.commons;

import org.openide.util.NbBundle;

class Bundle {
    static String CommonNormClassification_NotSupported() {
        return NbBundle.getMessage(Bundle.class, "CommonNormClassification.NotSupported");
    }

    static String CommonNormClassification_Supported() {
        return NbBundle.getMessage(Bundle.class, "CommonNormClassification.Supported");
    }

    static String CommonNormClassification_SupportedIfClassSIsActive() {
        return NbBundle.getMessage(Bundle.class, "CommonNormClassification.SupportedIfClassSIsActive");
    }

    static String EN50160() {
        return NbBundle.getMessage(Bundle.class, "EN50160");
    }

    static String EN61000() {
        return NbBundle.getMessage(Bundle.class, "EN61000");
    }

    static String EN61000_2_4() {
        return NbBundle.getMessage(Bundle.class, "EN61000_2_4");
    }

    static String EN61000_4_15() {
        return NbBundle.getMessage(Bundle.class, "EN61000_4_15");
    }

    static String EN61000_4_7() {
        return NbBundle.getMessage(Bundle.class, "EN61000_4_7");
    }

    static String EN61000_4_30() {
        return NbBundle.getMessage(Bundle.class, "EN61000_4_30");
    }

    /**
     * Keys for a norm's classes put a dot where the method name has an underscore:
     * EN61000_4_30_ClassA reads the key EN61000_4_30.ClassA. If a key is renamed in the properties
     * file, the string here must change with it, because NbBundle throws MissingResourceException
     * for an absent key.
     */
    static String EN61000_4_30_ClassA() {
        return NbBundle.getMessage(Bundle.class, "EN61000_4_30.ClassA");
    }

    static String EN61000_4_30_ClassAB() {
        return NbBundle.getMessage(Bundle.class, "EN61000_4_30.ClassAB");
    }

    static String EN61000_4_30_ClassB() {
        return NbBundle.getMessage(Bundle.class, "EN61000_4_30.ClassB");
    }

    static String EN61000_4_30_ClassS() {
        return NbBundle.getMessage(Bundle.class, "EN61000_4_30.ClassS");
    }

    static String EN61000_4_7_Class1() {
        return NbBundle.getMessage(Bundle.class, "EN61000_4_7.Class1");
    }

    static String EN61000_4_7_Class2() {
        return NbBundle.getMessage(Bundle.class, "EN61000_4_7.Class2");
    }

    static String IEEE1453_2004() {
        return NbBundle.getMessage(Bundle.class, "IEEE1453_2004");
    }

    static String IEEE519() {
        return NbBundle.getMessage(Bundle.class, "IEEE519");
    }

    /**
     * The class has only static members, so it is never instantiated.
     */
    private Bundle() {
    }
}
