package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * A digital output channel may be configurable to accept a number of different
 * signal events.
 *
 */
public interface IDigitalOutputs2Channel extends IConfigurationItem {

    /**
     * Property name to use for commands to configure the threshold/output
     * combination (source)
     */
    public static final String PROPERTY_OUTPUTSOURCE = "PROPERTY_OUTPUTSOURCE";

    /**
     * Property name to use for commands to configure the threshold/output
     * combination (number)
     */
    public static final String PROPERTY_SOURCESNUMBER = "PROPERTY_SOURCESNUMBER";

    /**
     * Property name to use for commands to set the S0 Pulses value type
     */
    public static final String PROPERTY_S0VALUETYPE = "PROPERTY_S0VALUETYPE";

    /**
     * Property name to use for commands to set the S0 Pulses ratio
     */
    public static final String PROPERTY_S0WERTIGKEIT = "PROPERTY_S0WERTIGKEIT";

    /**
     * Property name to use for commands to set the output to be inverted
     */
    public static final String PROPERTY_OUTPUTINVERT = "PROPERTY_OUTPUTINVERT";

    /**
     * Every digital output channel may be configurable to accept a number of
     * different OutputSources. Devices may support a distinct part of these
     * sources only.
     *
     */
    public enum OutputSource {

        /**
         * Output is not connected. The output will be always unswitched.
         */
        OFF,
        /**
         * Configure to accept digital thresholds. The corresponding threshold
         * Threshold number must be set separately.
         */
        THRESHOLDOUTPUT,
        /**
         * Switching clock output: configure to receive a switching clock
         * signal
         */
        SWITCHINGCLOCKOUTPUT,
        /**
         * Event output of E-Max digital channel: configure this DO/output to
         * accept Emax events from digital input
         */
        EMAXDIGITALCHANNEL,
        /**
         * Event output of E-Max analog channel: configure this DO/output to
         * accept Emax events from analog input
         */
        EMAXANALOGCHANNEL,
        /**
         * Configure this DO/output to accept signal from LON device
         */
        LON,
        /**
         * Configure this DO/output to accept signal from Modbus
         */
        MODBUS,
        /**
         * S0 Output: Configure this DO/output to accept the signal of Active
         * energy consumption D2 (always D2)
         */
        S00UTPUT_ACTIVEENERGYCONSUMED,
        /**
         * S0 Output: Configure this DO/output to accept the signal of Active
         * energy supplied D6 (always D6)
         */
        S0OUTPUT_ACTIVEENERGYSUPPLIED,
        /**
         * S0 Output: Reactive energy ind. Q1 configure this DO/output to accept
         * the signal of Reactive energy ind. Q1 (always Q1)
         */
        S0OUTPUT_REACTIVEENERGYIND,
        /**
         * S0 Output: Reactive energy cap. Q2 configure this DO/output to accept
         * the signal of Reactive energy cap. Q2 (always Q2)
         */
        S0OUTPUT_REACTIVEENERGYCAP;

        /**
         * Returns localized display text, so compare or store sources by name() or the constant
         * itself, never by this string.
         */
        @Override
        public String toString() {
            // The bundle key is built from the constant name, so renaming a constant also needs a
            // matching resource entry, or the raw key is shown.
            final String keyI18N = "DigitalOutputConfig.OutputSource." + this.name();
            String retI18N;
            try {
                // The key is looked up in the bundle belonging to the package of
                // IDigitalOutputs2Channel.
                retI18N = NbBundle.getMessage(IDigitalOutputs2Channel.class, keyI18N);
            } catch (MissingResourceException e) {
                // A missing translation is not an error: the raw key becomes the label and a
                // warning is logged to the "Resources" logger instead of throwing.
                retI18N = keyI18N;
                //Translation missing
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            // Keeps the result non-null, so a combo box or list never shows "null" for a source.
            return retI18N != null ? retI18N : keyI18N;
        }
    }
    
    /**
     * Get a list of selectable output sources for this output channel.
     * If this list is empty then no output sources are selectable, that
     * usually means that not available for this output channel at all.
     * 
     * @return List of selectable ouput sources, empty if none
     */
    public Set<OutputSource> getOutputSources();

    /**
     * Get this output channels output source property
     * @return
     */
    public Element<OutputSource> getOutputSource();

    /**
     * Returns an indication if this actually chosen output source requires an
     * additional selection of a output number
     * Use {@link IDigitalOutputs2Channel#getOutputNumbers()} to retrieve the
     * available numbers in this case. In all not listed output sources no
     * selectable output number is supported.
     *
     * @return True: this output-source has an additional selectable number
     */
    public boolean hasOutputNr();

    /**
     * @todo should be int maybe. For now this contains all possible values from all devices.
     */
    /**
     * Return a complete list of selectable output source numbers for all
     * supported output sources (since every device may support a distinct set
     * only There is no 100 percent sure selection possible)
     *
     * @return
     */
    public Set<Integer> getOutputNumbers();

    /**
     * Property object
     *
     * @return
     */
    public Element<Integer> getOutputNumber();

    /**
     * Return an indicator if the current chosen output source value is an S0
     * output type (means, this output type renders pulses depending on the
     * actual power value on an internal source. (Device energy counters)
     *
     * @return
     */
    public boolean isOutputS0();

    /**
     * Every digital output may transform the actual connected value type into
     * pulses to imitate an energy counter (S0 value)
     *
     * @return
     */
    public Element<Double> getS0Wertigkeit();

    /**
     * Returns the unit for the S0Wertigkeit value (pulses
     * per unit).
     *
     * @return UnitKey for the unit, null if no unit available
     */
    public String getS0WertigkeitUnit();

    /**
     * Returns info about if this DigitalOutput can have output inverted
     *
     * @return True: Output can be inverted
     */
    public boolean canOutputInvert();

    /**
     * Property holding the output invert state
     *
     * @return property
     */
    public Element<Boolean> getOutputInvert();
}
