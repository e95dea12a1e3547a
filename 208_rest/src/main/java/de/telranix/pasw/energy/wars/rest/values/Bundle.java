/*
 * Supplies localized labels for the CategoryType constants, and a device offline message. Each
 * static method reads one key from this package's Bundle.properties through NetBeans NbBundle, at
 * the moment it is called.
 */
package de.telranix.pasw.energy.wars.rest.values;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * CategoryType passes these methods as label suppliers. A missing key therefore raises
     * MissingResourceException only when a label is requested, not when the enum is loaded.
     */
    static String CategoryType_ActiveEnergy() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "CategoryType.ActiveEnergy");
    }

    static String CategoryType_All() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "CategoryType.All");
    }

    static String CategoryType_Consumption() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "CategoryType.Consumption");
    }

    static String CategoryType_Current() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "CategoryType.Current");
    }

    static String CategoryType_PowerActive() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "CategoryType.PowerActive");
    }

    static String CategoryType_PowerApparent() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "CategoryType.PowerApparent");
    }

    static String CategoryType_PowerReactive() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "CategoryType.PowerReactive");
    }

    static String CategoryType_ReactiveEnergy() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "CategoryType.ReactiveEnergy");
    }

    /**
     * Does the same lookup as the others, through the imported NbBundle instead of the fully
     * qualified name.
     */
    static String Device_InOfflineMode() {
        return NbBundle.getMessage(Bundle.class, "Device.InOfflineMode");
    }

    private void Bundle() {
    }
}
