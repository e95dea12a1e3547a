/*
 * Declares a configuration item for transformer ratios. For each Input it exposes primary and
 * secondary voltage and current as SingleValue Elements, and each has an int getter for its
 * decimal places. getVoltageInputs and getCurrentInputs return the Input sets a caller iterates
 * over. Each input also carries a send-allow flag and its display text.
 */
package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.values.SingleValue;

import java.util.Set;

public interface ITransformer extends IConfigurationItem
{
    public static final String PROPERTY_VOLTAGE_PRIMARY   = "VOLTAGE_PRIMARY";
    public static final String PROPERTY_VOLTAGE_SECONDARY = "VOLTAGE_SECONDARY";
    public static final String PROPERTY_CURRENT_PRIMARY   = "CURRENT_PRIMARY";
    public static final String PROPERTY_CURRENT_SECONDARY = "CURRENT_SECONDARY";
    public static final String PROPERTY_TRANSFORMSENDALLOW= "SETTRANSFORMALLOW";

    public Element<SingleValue> getVoltagePrimary( Input input );

    public int getDecPlacesVoltPrim(Input input);

    public Element<SingleValue> getVoltageSecondary( Input input );
    
    public int getDecPlacesVoltSec(Input input);

    public Element<SingleValue> getCurrentPrimary( Input input );
    
    public int getDecPlacesCurrPrim(Input input);

    public Element<SingleValue> getCurrentSecondary( Input input );
    
    public int getDecPlacesCurrSec(Input input);

    public Set<Input> getVoltageInputs();

    public Set<Input> getCurrentInputs();
    
    public Element<Boolean> getTransformSendAllow(Input input);
    
    public String getTransformSendAllowText(Input input);

}
