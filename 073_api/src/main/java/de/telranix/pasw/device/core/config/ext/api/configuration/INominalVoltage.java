/*
 * Declares the nominal-voltage settings of a device: one single-value element per input from
 * getInputs, and an optional per-input info-text key. The default methods mirror the frequency
 * interface and map the single PROPERTY_NOMINAL_VOLTAGE key to the inputs.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collections;
import java.util.Set;

/**
 * Nominal voltage configuration interface
 *
 */
public interface INominalVoltage extends IConfigurationItem 
{
    String PROPERTY_NOMINAL_VOLTAGE = "NOMINAL_VOLTAGE";
    
    @ElementIteratedBy(method = "getInputs")
    Element<ISingleValue> getNominalVoltage(Input inpt);
    
    Set<Input> getInputs();
    
    // if this method returns a non-null (or not empty) value, a hint should be displayed for the
    // input in question
    @ElementIteratedBy(method = "getInputs")
    default String getKeyForInfoText ( Input inpt )
    {
        // By default this returns null for every input, which means no hint; implementations
        // override it to supply a key.
        return null;
    }

    default Set<String> getNominalValueTypes () 
    {
        return java.util.Collections.singleton ( PROPERTY_NOMINAL_VOLTAGE );
    }

    
    @ElementIteratedBy(method = "getNominalValueTypes")
    default Set<Input> getInputForNominalValueType ( String nominalValueType) 
    {
        // Any other key, or null, yields an empty set instead of the inputs.
        return PROPERTY_NOMINAL_VOLTAGE.equals ( nominalValueType ) ? getInputs () : Collections.emptySet ();
    }
}
