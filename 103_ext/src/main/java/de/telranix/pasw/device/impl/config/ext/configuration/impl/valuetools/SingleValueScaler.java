package de.telranix.pasw.device.impl.config.ext.configuration.impl.valuetools;

import com.google.common.base.Function;

import de.telranix.pasw.value.core.measure.api.ISingleValue;

/**
 * This class scale a single value. The scaled value is returned by the apply method.
 * This instance keeps no reference to the submitted object(s). The apply method 
 * always returns different objects then submitted objects but with the scaled 
 * values or null if input is null.
 *
 */
public class SingleValueScaler implements Function< ISingleValue , ISingleValue > {

    private final double m_Factor;
    
    
    public SingleValueScaler( final double factor ) {
        m_Factor = factor;
    }
    
    @Override
    public ISingleValue apply( final ISingleValue input ) {
        // A null input or a null value inside it gives a null scaled value.
        final Double scaledValue = input == null || input.getValue() == null ? null : input.getValue().doubleValue() * m_Factor;
        // Value and default of the clone both get the scaled value. An input whose value is null
        // still gives a clone, with value and default null.
        return input == null ? null : input.cloneWithValue( scaledValue ).cloneWithNewDefault( scaledValue );
    }

}
