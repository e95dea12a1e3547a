package de.telranix.pasw.topology.impl.consumption;

import org.openide.util.NbBundle;

/** Localizable strings for {@link de.telranix.pasw.topology.impl.consumption}. */
class Bundle {

    /**
     * Returns the component description
     *
     * @return the component description reconstructed from component bundle.
     */
    static String HistoricalEnergy_Description() {
        // NbBundle.getMessage throws MissingResourceException when this package's
        // Bundle.properties lacks the key, so keys must match exactly.
        return NbBundle.getMessage(Bundle.class, "HistoricalEnergy.Description");
    }


    /**
     * Returns the component name
     *
     * @return the component name reconstructed from component bundle.
     */
    static String HistoricalEnergy_Title() {
        return NbBundle.getMessage(Bundle.class, "HistoricalEnergy.Title");
    }

    /** Not instantiable. */
    private Bundle() {
    }
}
