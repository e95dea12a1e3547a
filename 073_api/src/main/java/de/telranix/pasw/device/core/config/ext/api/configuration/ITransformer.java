/*
 * Transformer settings for each input. Voltage inputs carry primary and secondary voltage values,
 * their decimal places and an active flag. Current inputs carry primary and secondary current
 * values and their decimal places. Each getter that takes an input names, through
 * @ElementIteratedBy, the set that supplies its IType argument. That set is getVoltageInputs or
 * getCurrentInputs, or getVoltageAndCurrentInputs for the send-allow flag, its text and the input
 * caption.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Set;

public interface ITransformer extends IConfigurationItem{
    @ElementIteratedBy(method = "getVoltageInputs")
    Element<ISingleValue> getVoltagePrimary(IType inputType);
    /**
     * Decimal places are plain ints, not elements, yet they are still iterated over the same
     * voltage inputs as the voltage values.
     */
    @ElementIteratedBy(method = "getVoltageInputs")
    int getDecPlacesVoltPrim(IType inputType);

    @ElementIteratedBy(method = "getVoltageInputs")
    Element<ISingleValue> getVoltageSecondary(IType inputType);
    @ElementIteratedBy(method = "getVoltageInputs")
    int getDecPlacesVoltSec(IType inputType);

    @ElementIteratedBy(method = "getCurrentInputs")
    Element<ISingleValue> getCurrentPrimary(IType inputType);
    @ElementIteratedBy(method = "getCurrentInputs")
    int getDecPlacesCurrPrim(IType inputType);

    @ElementIteratedBy(method = "getCurrentInputs")
    Element<ISingleValue> getCurrentSecondary(IType inputType);
    @ElementIteratedBy(method = "getCurrentInputs")
    int getDecPlacesCurrSec(IType inputType);

    public Set<IType> getVoltageInputs();
    public Set<IType> getCurrentInputs();
    public Set<IType> getVoltageAndCurrentInputs();
    
    @ElementIteratedBy(method = "getVoltageInputs")
    Element<Boolean> getVoltageActive(IType inputType);
    
    /**
     * Driven by the combined set from getVoltageAndCurrentInputs rather than by one of the two
     * single sets.
     */
    @ElementIteratedBy(method = "getVoltageAndCurrentInputs")
    Element<Boolean> getTransformSendAllow(IType inputType);
    
    @ElementIteratedBy(method = "getVoltageAndCurrentInputs")
    String getTransformSendAllowText(IType inputType);

    @ElementIteratedBy(method = "getVoltageAndCurrentInputs")
    String getInputCaption(IType inputType);
    
    /**
     * No keys are defined for decimal places, send-allow text or caption, none of which are
     * Elements.
     */
    public static final String PROPERTY_VOLTAGE_PRIMARY = "VOLTAGE_PRIMARY";
    public static final String PROPERTY_VOLTAGE_SECONDARY = "VOLTAGE_SECONDARY";
    public static final String PROPERTY_CURRENT_PRIMARY = "CURRENT_PRIMARY";
    public static final String PROPERTY_CURRENT_SECONDARY = "CURRENT_SECONDARY";
    public static final String PROPERTY_TRANSFORMSENDALLOW = "SETTRANSFORMALLOW";
    public static final String PROPERTY_VOLTAGE_ACTIVE = "VOLTAGE_ACTIVE";
}
