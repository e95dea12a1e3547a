/*
 * Looks up localized measurement-group names through NbBundle.getMessage using fixed keys; the
 * class cannot be instantiated.
 */
package de.telranix.pasw.device.umg801.configuration;

import org.openide.util.NbBundle;

class Bundle {

    static String MeasurementGroup_Current_name() {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.Current.name");
    }

    static String MeasurementGroup_Multifunctional_name() {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.Multifunctional.name");
    }

    private Bundle() {
    }
}
