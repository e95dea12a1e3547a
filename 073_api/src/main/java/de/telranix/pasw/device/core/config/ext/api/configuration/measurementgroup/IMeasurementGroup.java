package de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.ITempMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IResidualCurrentType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.ITransformerType;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.List;
import java.util.Set;

/**
 * IMeasurementGroup is a set of inputs.
 * <p>
 * These Groups are used to determine electrical relation concerning to the analysis of measured values.
 * 
 */
public interface IMeasurementGroup
{
    /** ValueRef Primary current */
    String PROPERTY_CURRENT_PRIMARY = "CURRENT_PRIMARY";
    /** ValueRef Secondary current */
    String PROPERTY_CURRENT_SECONDARY = "CURRENT_SECONDARY";
    /** ValueRef voltage reference */
    String PROPERTY_VOLTAGE_REFERENCE = "VOLTAGE_REFERENCE";

    /**
     * internal distinction between transformer types. more information within #getTransformerMode
     * 
     */
    enum TransformerMode
    {
        /**
         * the default transformer mode
         */
        DEFAULT,

        /**
         * low power transformer mode
         */
        LOWPOWER
    }

    /**
     * The measurements can be made in different modes.
     */
    enum ChannelMode
    {
        /**
         * Inputs depends in some way to each other and do not allow to be defined independently and cannot be used separately
         */
        SYSTEM,
        /**
         * Inputs can be independently used, but not referenced for voltage
         */
        SINGLE,
        /**
         * Inputs can be independently used, and referenced for voltage
         */
        INDEPENDENT,
        /**
         * extended residual current measurement mode
         */
        EXTENDED_RCM,
        /**
         * extended resistance measurement mode, used for temperature channels
         */
        EXTENDED_RESISTANCE
    }

    /**
     * Returns the inputs in order of processing.
     * 
     * @return List of indices belonging to this channel
     */
    List<IType> inputsInOrder();

    /**
     * Primary current.
     * <p>
     * Must depend on value of inputsInOrder(), several are possible
     * 
     * @param input {@link #inputsInOrder()}
     * @return element the current input
     */
    Element<ISingleValue> currentPrimary(IType input);

    /**
     * Secondary current
     * <p>
     * Must depend on value of inputsInOrder(), several are possible
     * 
     * @param input {@link #inputsInOrder()}
     * @return element the current
     */
    Element<ISingleValue> currentSecondary(IType input);

    /**
     * Voltage reference
     * <p>
     * Must depend on value of inputsInOrder(), several are possible
     * 
     * @param input {@link #inputsInOrder()}
     * @return element the voltage reference
     */
    Element<IType> voltageReference(IType input);

    /**
     * Gets all possible measurement modes for the input
     * 
     * @param input {@link #inputsInOrder()}
     * @return a Set of all possible measurement modes for this input
     */
    Set<IMeasMode> measurementModes(IType input);

    /**
     * Gets the measurement mode for the input
     * 
     * @param input {@link #inputsInOrder()}
     * @return element a measurement mode for this input
     */
    Element<IMeasMode> measurementMode(IType input);

    /**
     * the optional temperature sensor, which can be selected
     * 
     * @param input {@link #inputsInOrder()}
     * @return element a measurement mode
     */
    Element<ITempMeasMode> temperatureSensor(IType input);

    /**
     * Temperature offset
     * 
     * @param input {@link #inputsInOrder()}
     * @return element
     */
    Element<ISingleValue> temperatureOffset(IType input);

    /**
     * the residual current type
     * 
     * @param input {@link #inputsInOrder()}
     * @return element
     */
    Element<IResidualCurrentType> residualCurrentType(IType input);

    /**
     * the transformer type
     * 
     * @param input {@link #inputsInOrder()}
     * @return element
     */
    Element<ITransformerType> transformerType(IType input);

    /**
     * Measurement group mode
     * 
     * @return the mode of this group
     */
    Element<IMeasurementGroupMode> measurementGroupMode();

    /**
     * user define name of this measurement group
     * 
     * @return user defined name
     */
    Element<String> name();

    /**
     * Get the channel mode for the input.
     * 
     * @param input {@link #inputsInOrder()}
     * @return the channel mode
     */
    ChannelMode channelMode(IType input);

    /**
     * Sets the current measurement for the input
     * 
     * @param input {@link #inputsInOrder()}
     * @param measuringCurrentPrimary {@link #currentPrimary(IType)}
     * @param measuringCurrentSecondary {@link #currentSecondary(IType)}
     * @param voltageReference {@link #voltageReference(IType)}
     */
    void setMeasuringCurrent(IType input, double measuringCurrentPrimary, double measuringCurrentSecondary, IType voltageReference);

    /**
     * Sets the temperature measurement for the input
     * 
     * @param input {@link #inputsInOrder()}
     * @param temperatureSensor {@link #temperatureSensor(IType)}
     * @param temperatureOffset {@link #temperatureOffset(IType)}
     */
    void setMeasuringTemperature(IType input, ITempMeasMode temperatureSensor, double temperatureOffset);

    /**
     * Sets the residual current measurement for the input
     * 
     * @param input {@link #inputsInOrder()}
     * @param measuringCurrentPrimary {@link #currentPrimary(IType)}
     * @param measuringCurrentSecondary {@link #currentSecondary(IType)}
     * @param residualCurrentType the type of residual current type
     * @param transformerType the transformer type
     */
    void setRCMMeasurement(IType input, double measuringCurrentPrimary, double measuringCurrentSecondary, IResidualCurrentType residualCurrentType, ITransformerType transformerType);

    /**
     * All elements of this {@link IMeasurementGroup MeasurementGroup}.
     * 
     * @return The elements belonging to this group
     */
    List<Element> elements();

    /**
     * Save this {@link IMeasurementGroup MeasurementGroup} to config.
     * <p>
     * Implement this method to persist the state
     * 
     * @param writer {@link IConfigWriter IConfigWriter}
     * 
     * @see #load(de.telranix.pasw.device.core.config.api.configuration.IConfigReader,java.util.List)
     */
    void save(IConfigWriter writer);

    /**
     * Load this {@link IMeasurementGroup MeasurementGroup} from config.
     * <p>
     * Implement this method to restore the state
     * 
     * @param reader {@link IConfigReader IConfigReader}
     * @param problems list of given messages (errors etc).
     */
    void load(IConfigReader reader, List<Message> problems);

    /**
     * tests, if the currents are valid
     * 
     * @return true if valid
     */
    boolean validatePrimaryAndSecondaryCurrent();

    /**
     * tests, if the voltage references are valid
     * 
     * @return true if valid
     */
    boolean validateVoltageReferences();

    /**
     * Check residual type for input
     * 
     * @param input Input for which this check should be done
     * @return true if valid
     */
    boolean validateResidualCurrentType(IType input);

    /**
     * Check transformer type for input
     * 
     * @param input Input for which this check should be done
     * @return true if valid
     */
    boolean validateTransformerType(IType input);

    /**
     * returns the current settings for the three phase mode
     * 
     * @return true, if the group is in three phase system mode
     */
    boolean isSystem();

    /**
     * This method sets the default values for the current of this group
     */
    void setDefaultCurrents();

    /**
     * This method sets the default values for the different voltage references of of this group
     */
    void setDefaultVoltageReferences();

    /**
     * asks if the measurement group has changed its configuration.
     * 
     * @return true, if the measurement group has changed
     */
    boolean hasChanged();

    /**
     * Some measurement groups allows to disable the measurement of it's current input.
     * 
     * @see #areCurrentInputsReadOnly()
     */
    default void disableCurrentInputs()
    {
        // empty as default
    }

    /**
     * Some measurement groups do not allow the configuration of it's current inputs.
     * 
     * @return false by default, so that the current can be set
     */
    default boolean areCurrentInputsReadOnly()
    {
        // The default disableCurrentInputs does nothing, so a group that does not override either
        // method still reports writable current inputs after disableCurrentInputs is called. An
        // implementation that overrides one of the pair has to keep the other consistent with it.
        return false;
    }

    /**
     * Gets the transformer mode
     * 
     * @return the transformer mode
     */
    default TransformerMode getTransformerMode()
    {
        // Implementations that do not override this report DEFAULT. LOWPOWER is only reported by
        // an implementation that returns it explicitly. This is a plain value, separate from the
        // configurable Element returned by measurementGroupMode().
        return TransformerMode.DEFAULT;
    }
}
