/*
 * Configuration item for an S0 output: it exposes the set of selectable value types, the chosen
 * value type and the pulse weight, with string constants naming those two settings.
 */
package de.telranix.pasw.device.configuration.s0OutConfiguration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IConfigurationItem;

import java.util.Set;

public interface IS0OutSettings extends IConfigurationItem {
    
    public final static String PROP_S0OUTVALUETYPE ="S0OutVType";
    public final static String PROP_S0OUTPULSEWEIGHT = "S0OutPulseWeight" ;

     public Set<ValueType> getS0OutValueTypes();
    
    public Element<ValueType> getS0OutValueType();
    
    public Element<Double> getS0OutPulseWeight();
    
    
    
}
