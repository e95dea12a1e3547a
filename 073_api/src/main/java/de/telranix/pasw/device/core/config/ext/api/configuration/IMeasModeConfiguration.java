package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;

import java.util.List;
import java.util.Set;

/**
 * Interface describing a configuration item use for configuring the measurement
 * modes of inputs or other {@link IInOutChannelIndex IO channels} by assigning
 * IDs to current, voltage and possibly RCM channels.
 * <p>
 * The main purpose of this configuration item is to determine, from the device
 * configuration, which currents, voltages and RCM values are measured by the
 * device and how.
 * </p>
 * Currently, the measurement mode is one of the three
 * {@link MeasModeId fixed modes} defined as enum constants in the
 * implementation.
 * <p>
 * All assigned data is handled via properties in this object's
 * {@link #getProperties() ConfigProperties}.
 *
 * @see MeasModeId
 */
public interface IMeasModeConfiguration extends IConfigurationItem
{

    /**
     * The name for the property keys via which the measurement mode for an
     * input is saved. This constant can be used in implementations and
     * database persistence to <i>store</i> the configuration value for the
     * measurement mode.
     *
     * @see #getMeasMode(IInOutChannelIndex)
     * @see #getMeasModes()
     * @see #PROP_NAME_INPUTS_FOR_MEASMODE
     */
    String PROP_NAME_MEASMODE = "MEAS_MODE";                        //NOI18N

    /**
     * The name for the property keys via which inputs that are to be measured
     * with the specified measurement mode are <i>saved</i>. This constant can
     * be used in implementations and database persistence to <i>store</i> the
     * inputs that are measured with the specified measurement mode.
     * <p>
     * This is a <b>dynamic property pair</b> in which the second part of the
     * key after the dot denotes the measurement mode for which the measured
     * inputs are saved. Users need to call
     * {@link #getInputsForMeasMode(java.lang.String)
     * getInputsForMeasMode(measMode)} to determine this
     * subkey for a specified measurement mode.
     *
     * @see #getInputsForMeasMode(java.lang.String)
     * @see #getMeasModes()
     * @see #PROP_NAME_MEASMODE
     */
    String PROP_NAME_INPUTS_FOR_MEASMODE = "MEAS_INPUTS_FOR_MEASMODE";  //NOI18N

    /**
     * Returns a Set containing all inputs (or other {@link IInOutChannelIndex
     * IO channels}) that need a measurement mode configuration for the device.
     *
     * @return A newly allocated Set containing all measured inputs.
     */
    Set<IInOutChannelIndex> getInputs();

    /**
     * Returns the measurement mode for the specified input.
     * <p>
     * Measurement modes are currently represented as Strings. If the device
     * communication supports additional measurement modes (other than the
     * {@link MeasModeId standard modes}, the additional modes must be
     * represented by unique IDs (Strings) defined in the implementations
     * functionality.</p>
     *
     * @param channel The input whose measurement mode is to be determined.
     *
     * @return An Element containing a String unique to the
     *         configured measurement mode. The Strings equality is dependent on
     *         the implementation.
     */
    @ElementIteratedBy( method = "getInputs" )
    Element<String> getMeasMode( IInOutChannelIndex channel );

    /**
     * Returns a Set containing all (locally)
     * {@link #getMeasMode(IInOutChannelIndex) used measurement modes}.
     * <p>
     * The enum constants in {@link MeasModeId} should be available here (even
     * if there are no inputs assigned to them).</p>
     *
     * @return A newly allocated, unmodifiable, Set containing Strings identical
     *         to those value returned by
     *         {@link #getMeasMode(IInOutChannelIndex)}.
     *
     * @see #getInputsForMeasMode(java.lang.String)
     */
    Set<String> getMeasModes();

    /**
     * Returns a List containing all inputs measured with the specified
     * measurement mode.
     * <p>
     * The single element in the returned List can be modified and used to change
     * the Strings associated with the keys of this configuration object.
     * </p>
     *
     * @param measMode The measurement mode to be searched for.
     *
     * @return An Element containing a newly allocated List containing all inputs
     *         (as {@link IInOutChannelIndex IO channel objects}) measured with
     *         the specified measurement mode.
     */
    @ElementIteratedBy( method = "getMeasModes" )
    Element<List<IInOutChannelIndex>> getInputsForMeasMode( String measMode );

    /**
     * Enum constant class that provides constants for the standard measurement
     * modes that are allowed to be used in configurations with
     * {@literal IMeasModeConfig}.
     *
     * @see #getModeId()
     */
    enum MeasModeId
    {
        /**
         * The mode ID for channels that are measured as a current value.
         */
        CURRENT( "current" ),
        /**
         * The mode ID for channels that are measured as a voltage value.
         */
        VOLTAGE( "voltage" ),
        /**
         * The mode ID for channels that are measured as an RCM value.
         */
        RCM( "rcm" );

        /**
         * Lower-case ID that is used in properties in place of name(). It is fixed per constant.
         */
        private final String m_ModeId;

        private MeasModeId( String modeId )
        {
            m_ModeId = modeId;
        }

        /**
         * Gets the measurement mode ID of the current enum constant that can be
         * used in {@link IMeasModeConfiguration} objects.
         * <p>
         * The returned mode ID is a String uniquely identifying the enum
         * constant. It can be used to set and retrieve {@literal IMeasModeConfig}
         * objects properties.</p>
         *
         * @return A String consisting of lower-case characters with no
         *         whitespaces or special characters and ASCII characters only.
         * @see IMeasModeConfiguration#PROP_NAME_MEASMODE
         * @see IMeasModeConfiguration#PROP_NAME_INPUTS_FOR_MEASMODE
         */
        public String getModeId()
        {
            // Returns the ID passed to the constructor, for example CURRENT gives "current". This
            // string, not the constant name, is the value compared against getMeasMode results. It
            // is also the measurement mode named after the dot of a PROP_NAME_INPUTS_FOR_MEASMODE
            // key. Changing an ID string breaks matching with configurations stored under the old
            // one.
            return m_ModeId;
        }
    }

}
