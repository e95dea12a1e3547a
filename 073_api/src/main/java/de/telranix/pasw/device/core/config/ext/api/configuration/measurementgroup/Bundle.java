/*
 * Supplies the localized labels for the measurement modes and group modes in this package, each
 * static method reading one fixed key from the NbBundle resources tied to Bundle.class.
 * MeasurementGroupConstants passes these methods as references when it builds its mode objects.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup;

import org.openide.util.NbBundle;

/**
 * Helper class to get localized resources via {@link NbBundle}.
 * 
 */
class Bundle
{
    private Bundle()
    {
        // no instances
    }

    /**
     * Used for both an input mode and a group mode in MeasurementGroupConstants, so changing this
     * key's text changes both labels.
     */
    static String MeasurementGroup_InputChannelLowPowerMeasurement()
    {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.InputChannelLowPowerMeasurement");
    }

    static String MeasurementGroup_InputChannelRogowskiMeasurement()
    {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.InputChannelRogowskiMeasurement");
    }

    static String MeasurementGroup_InputChannelRogowskiMeasurementPassive()
    {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.InputChannelRogowskiMeasurementPassive");
    }

    /**
     * From here on the keys start with a lower-case input or mode, and the resource file must
     * match exactly, since property keys are case sensitive.
     */
    static String MeasurementGroup_inputChannelAnalogInputMeasurement()
    {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.inputChannelAnalogInputMeasurement");
    }

    static String MeasurementGroup_inputChannelCalculatedAron()
    {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.inputChannelCalculatedAron");
    }

    /**
     * Suffixed variants such as this one add a dotted tail to the key, e.g.
     * MeasurementGroup.inputChannelCalculatedAron.3w2m, and are separate entries from the plain
     * key.
     */
    static String MeasurementGroup_inputChannelCalculatedAron_3w2m()
    {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.inputChannelCalculatedAron.3w2m");
    }

    static String MeasurementGroup_inputChannelCurrentMeasurement()
    {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.inputChannelCurrentMeasurement");
    }

    static String MeasurementGroup_inputChannelCurrentMeasurement_3w1p()
    {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.inputChannelCurrentMeasurement.3w1p");
    }

    static String MeasurementGroup_inputChannelCurrentMeasurement_3w2u()
    {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.inputChannelCurrentMeasurement.3w2u");
    }

    static String MeasurementGroup_inputChannelCurrentMeasurement_4w3m()
    {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.inputChannelCurrentMeasurement.4w3m");
    }

    static String MeasurementGroup_inputChannelResidualCurrentMeasurement()
    {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.inputChannelResidualCurrentMeasurement");
    }

    static String MeasurementGroup_inputChannelTemperatureMeasurement()
    {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.inputChannelTemperatureMeasurement");
    }

    /**
     * As with every method here, a key absent from the resources makes NbBundle.getMessage throw
     * MissingResourceException when the label is requested.
     */
    static String MeasurementGroup_modeSingleMeasurements()
    {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.modeSingleMeasurements");
    }

    static String MeasurementGroup_modeThreePhaseSystem()
    {
        return NbBundle.getMessage(Bundle.class, "MeasurementGroup.modeThreePhaseSystem");
    }

}
