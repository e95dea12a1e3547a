/*
 * Supplies the user-visible labels of this package: names of input kinds, long and short names of
 * value and channel types, and names of harmonic and interharmonic values. Each static method asks
 * NbBundle for one fixed key under Bundle.class and returns that text. The methods share no state
 * and can be called in any order. A key that the properties lack is found only when its method
 * runs, not at compile time.
 */
package de.telranix.pasw.device;

import org.openide.util.NbBundle;

/**
 * Localized texts of this package, read from its Bundle.properties on every call. A key missing
 * from the bundle makes {@code getMessage} throw {@code MissingResourceException}.
 */
class Bundle {

    /**
     * The key is the method name with its underscores turned into dots, so Input_ComparatorOutput
     * reads "Input.ComparatorOutput". This overload of getMessage takes no arguments, so the text
     * comes back as stored and no placeholders are filled in.
     */
    static String Input_ComparatorOutput() {
        return NbBundle.getMessage(Bundle.class, "Input.ComparatorOutput");
    }

    static String Input_DigitalIn() {
        return NbBundle.getMessage(Bundle.class, "Input.DigitalIn");
    }

    static String Input_DigitalOut() {
        return NbBundle.getMessage(Bundle.class, "Input.DigitalOut");
    }

    static String Input_EmaxChannel() {
        return NbBundle.getMessage(Bundle.class, "Input.EmaxChannel");
    }

    static String Input_InputOutput() {
        return NbBundle.getMessage(Bundle.class, "Input.InputOutput");
    }

    /**
     * Long label of the type. Its pair Types_AnalogueIn_Short reads the same key with ".Short"
     * appended, so both entries must exist in the properties for both labels to work.
     */
    static String Types_AnalogueIn() {
        return NbBundle.getMessage(Bundle.class, "Types.AnalogueIn");
    }

    static String Types_AnalogueIn_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.AnalogueIn.Short");
    }

    static String Types_AnalogueValue() {
        return NbBundle.getMessage(Bundle.class, "Types.AnalogueValue");
    }

    static String Types_AnalogueValue_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.AnalogueValue.Short");
    }

    /**
     * Only the short form of this type has a method here. No method reads a "Types.ClockTimer" key
     * without the suffix.
     */
    static String Types_ClockTimer_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.ClockTimer.Short");
    }

    static String Types_DataArray() {
        return NbBundle.getMessage(Bundle.class, "Types.DataArray");
    }

    static String Types_DataArray_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.DataArray.Short");
    }

    static String Types_DigitalIn() {
        return NbBundle.getMessage(Bundle.class, "Types.DigitalIn");
    }

    static String Types_DigitalIn_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.DigitalIn.Short");
    }

    static String Types_DigitalOut() {
        return NbBundle.getMessage(Bundle.class, "Types.DigitalOut");
    }

    static String Types_DigitalOut_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.DigitalOut.Short");
    }

    static String Types_EmaxChannel_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.EmaxChannel.Short");
    }

    static String Types_Input() {
        return NbBundle.getMessage(Bundle.class, "Types.Input");
    }

    static String Types_Input_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Input.Short");
    }

    static String Types_Integrator_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Integrator.Short");
    }

    static String Types_Intern() {
        return NbBundle.getMessage(Bundle.class, "Types.Intern");
    }

    static String Types_Intern_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Intern.Short");
    }

    /**
     * This and the next three methods read four short-only labels whose keys begin with
     * "Types.Marker". Each key must be present on its own, because this class has no fallback
     * between them.
     */
    static String Types_MarkerComparator_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerComparator.Short");
    }

    static String Types_MarkerDigitalIn_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerDigitalIn.Short");
    }

    static String Types_MarkerNr_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerNr.Short");
    }

    static String Types_MarkerProfiBus_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerProfiBus.Short");
    }

    static String Types_Operator_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Operator.Short");
    }

    static String Types_Output() {
        return NbBundle.getMessage(Bundle.class, "Types.Output");
    }

    static String Types_Output_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Output.Short");
    }

    static String Types_PulseOut() {
        return NbBundle.getMessage(Bundle.class, "Types.PulseOut");
    }

    static String Types_PulseOut_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.PulseOut.Short");
    }

    static String Types_SumChannel() {
        return NbBundle.getMessage(Bundle.class, "Types.SumChannel");
    }

    static String Types_SumChannel_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.SumChannel.Short");
    }

    static String Types_Timer_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Timer.Short");
    }

    /**
     * Here only the first underscore becomes a dot: the key is "Values.Harmonic_I". So the key
     * cannot be rebuilt by replacing every underscore in the method name.
     */
    static String Values_Harmonic_I() {
        return NbBundle.getMessage(Bundle.class, "Values.Harmonic_I");
    }

    /**
     * The "_rel" variant is a key of its own, "Values.Harmonic_I_rel", and is not derived from the
     * Harmonic_I text.
     */
    static String Values_Harmonic_I_rel() {
        return NbBundle.getMessage(Bundle.class, "Values.Harmonic_I_rel");
    }

    static String Values_Harmonic_P() {
        return NbBundle.getMessage(Bundle.class, "Values.Harmonic_P");
    }

    static String Values_Harmonic_Q() {
        return NbBundle.getMessage(Bundle.class, "Values.Harmonic_Q");
    }

    static String Values_Harmonic_U() {
        return NbBundle.getMessage(Bundle.class, "Values.Harmonic_U");
    }

    static String Values_Harmonic_U_rel() {
        return NbBundle.getMessage(Bundle.class, "Values.Harmonic_U_rel");
    }

    /**
     * Bundle keys are case sensitive, so the lower-case "interHarmonic" in this key and the next
     * three must match the properties exactly; "Values.InterHarmonic_I" would not be found.
     */
    static String Values_interHarmonic_I() {
        return NbBundle.getMessage(Bundle.class, "Values.interHarmonic_I");
    }

    static String Values_interHarmonic_I_rel() {
        return NbBundle.getMessage(Bundle.class, "Values.interHarmonic_I_rel");
    }

    static String Values_interHarmonic_U() {
        return NbBundle.getMessage(Bundle.class, "Values.interHarmonic_U");
    }

    static String Values_interHarmonic_U_rel() {
        return NbBundle.getMessage(Bundle.class, "Values.interHarmonic_U_rel");
    }

    /**
     * Private, so no instance is made; every member is a static lookup.
     */
    private Bundle() {
    }
}
