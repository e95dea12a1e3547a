/*
 * Looks up localized texts for the measurement group package by key from its resource bundle.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.measurementgroup;

import org.openide.util.NbBundle;

class Bundle {
    private Bundle() {
    }

    static String MeasurementGroup_Current_name() {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.Current.name");
    }

}
