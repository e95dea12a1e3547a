package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.List;
import java.util.Set;

/**
 * Transformer giving access to the measurement groups and voltage inputs of a device.
 *
 */
public interface IMeasurementGroupTransformer extends IConfigurationItem {

    /**
     * @return List of all measurement groups of the device
     */
    List<IMeasurementGroup> measurementGroups();

    // voltage groups


    /**
     *
     * @return set of all voltage inputs of the device
     */
    Set<IType> getVoltageInputs();


    /**
     *
     * @param voltageInput for which to query the voltage
     * @return voltage element of the input in primary units
     */
    Element<ISingleValue> getVoltagePrimary(IType voltageInput);


    /**
     *
     * @param voltageInput for which to query the voltage
     * @return voltage element of the input in secondary units
     */
    Element<ISingleValue> getVoltageSecondary(IType voltageInput);


    /**
     *
     * @param voltageInput to set the initial voltages for
     * @param primaryVoltageReference new primary voltage reference
     * @param secondaryVoltageReference new secondary voltage reference
     */
    void setInitialVoltages(IType voltageInput, double primaryVoltageReference, double secondaryVoltageReference);


    /**
     *
     * @param voltageInput for which to query the name
     * @return the name of the voltage input
     */
    String voltageInputName(IType voltageInput);

}
