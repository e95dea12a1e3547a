package de.telranix.pasw.device.umg103plusbase.griddedmeanvalues;

import org.openide.util.NbBundle;

/**
 * Generated class to have a static method with the usual bundle-name among other things.
 */
class Bundle {

    /**
     * Disabled constructor
     */
    private Bundle() {
    }

    /**
     * Each accessor loads its text by key from the Bundle resources of this package; if a key is
     * missing, NbBundle throws MissingResourceException.
     */
    static String GriddedMeanValue_MaxValue() {
        return NbBundle.getMessage(Bundle.class, "GriddedMeanValue.MaxValue");
    }

    static String GriddedMeanValue_MinValue() {
        return NbBundle.getMessage(Bundle.class, "GriddedMeanValue.MinValue");
    }

    static String GriddedMeanValue_Value() {
        return NbBundle.getMessage(Bundle.class, "GriddedMeanValue.Value");
    }

}
