package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.List;
import java.util.Optional;

/**
 * current measurement group
 *
 */
public interface IMeasurementGroup {

    /**
     *
     * @return inputs of the group
     */
    List<IType> inputsInOrder();

    /** current element of an input of the group in primary units
     * @param input for which to query the current
     * @return current element of the input in primary units */
    Element<ISingleValue> currentPrimary(IType input);

    /** current element of an input of the group in secondary units
     * @param input for which to query the current
     * @return current element of the input in secondary units */
    Element<ISingleValue> currentSecondary(IType input);

    /**
     *
     * @param input for which to query the name
     * @return name of the input
     */
    String inputName(IType input);

    /**
     *
     * @param input for which to query the channel type
     * @return type of the measurement channel of the input
     */
    ChannelType channelType(IType input);

    /**
     * @param input for which to query the voltage reference
     * @return optional associated voltage input
     */
    Optional<IType> voltageReferenceForInput(IType input);


    /**
     * sets the current ranges in primary and secondary units for an input in the measurement group
     *
     * @param input for which to set the current ranges
     * @param primaryValue primary current range
     * @param secondaryValue secondary current range
     */
    void setInitialCurrents(IType input, double primaryValue, double secondaryValue);

    /**
     *
     * @return List of elements of the group
     */
    List<Element<ISingleValue>> elements();

    // Infos

    String id();

    // Configuration

    void save(IConfigWriter configWriter);

    /**
     * Counterpart of save: reads the group's configuration through the given reader instead of
     * writing it.
     */
    void load(IConfigReader configReader);

    void resetAndDisable();

    boolean validate();

    // Misc

    boolean isSystem();


    /**
     * Kind of measurement channel behind an input. channelType reports it per input, so each input
     * of a group carries its own channel kind rather than the group having one.
     */
    enum ChannelType {
        CURRENT_MEASUREMENT_CHANNEL,
        TEMPERATURE_MEASUREMENT_CHANNEL
    }

}
