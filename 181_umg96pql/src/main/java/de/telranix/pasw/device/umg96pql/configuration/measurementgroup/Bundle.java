package de.telranix.pasw.device.umg96pql.configuration.measurementgroup;

import org.openide.util.NbBundle;

/**
 * Zugriff auf die lokalisierten Texte dieses Pakets.
 */
class Bundle {

    /**
     * Name der Strom-Messgruppe
     */
    static String MeasurementGroup_Current_name() {
        // Reads the text for key MeasurementGroup.Current.name from this package's bundle on each
        // call.
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.Current.name");
    }

    /**
     * Do not use! only NbBundle methodes.
     */
    private Bundle() {
    }


}
