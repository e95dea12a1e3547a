/*
 * Gives static access to localized texts through NbBundle, which reads each key from the Bundle
 * properties resource in this package.
 */
package de.telranix.pasw.device.umg801.configuration.measurementgroup;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * MeasurementGroupConfiguration.setDefaults combines this text with a group position, giving
     * "text 2" for position 2, to form default group names.
     */
    static String Configuration_Default_Measurement_Group_Name() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Default.Measurement.Group.Name");
    }

    static String MeasurementGroup_residualCurrentTypeNullError() {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.residualCurrentTypeNullError");
    }

    static String MeasurementGroup_temperatureSensorUndefindedError() {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.temperatureSensorUndefindedError");
    }

    static String MeasurementGroup_transformerTypeNullError() {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.transformerTypeNullError");
    }

    static String MeasurementGroup_voltageReferenceErrorThreePhaseSystem() {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.voltageReferenceErrorThreePhaseSystem");
    }

    private Bundle() {
        // Bundle should not be instantiated
    }
}
