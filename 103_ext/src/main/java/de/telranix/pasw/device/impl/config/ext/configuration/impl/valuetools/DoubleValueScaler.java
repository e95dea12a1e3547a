package de.telranix.pasw.device.impl.config.ext.configuration.impl.valuetools;

import com.google.common.base.Function;

/**
 * This class scale a double value. The scaled value is returned by the apply method.
 * This class keeps no reference to the submitted object. The apply method always
 * returns the scaled value or null if input is null.
 *
 */
public class DoubleValueScaler implements Function< Double, Double > {
    
    private final double m_Factor;
    
    public DoubleValueScaler( final double factor ) {
        m_Factor = factor;
    }

    /**
     * A null input passes through as null. Example: a factor of 0.001 turns 2500.0 into 2.5.
     */
    @Override
    public Double apply( final Double input ) {
        return input == null ? null : input.doubleValue() * m_Factor;
    }
}
