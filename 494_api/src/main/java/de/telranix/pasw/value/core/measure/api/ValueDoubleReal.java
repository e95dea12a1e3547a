package de.telranix.pasw.value.core.measure.api;

import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Extension of {@link ValueDouble} for doubles that have to be real doubles.
 */
public class ValueDoubleReal extends ValueDouble {

    
    /**
     * Creates a ValueDoubleReal.
     * 
     */
    public ValueDoubleReal() {
    }
    /**
     * Creates a ValueDoubleReal with a valueType set.
     * 
     * @param valueType The value type.
     */
    public ValueDoubleReal(ValueType valueType) {
        super(valueType);
    }

    /**
     * Stores the full double without a float round trip; getValuePrecision reports Double for this
     * class.
     */
    public void setAverage(Double average)
    {
        m_Average = average;
    }

    public void setMinimum(Double minimum)
    {
        m_Minimum = minimum;
    }

    public void setMaximum(Double maximum)
    {
        m_Maximum = maximum;
    }

    @Override
    public ValuePrecision getValuePrecision()
    {
        // Tells readers the stored values keep double precision, so getAverage and the like should
        // be read rather than getAvg.
        return ValuePrecision.Double;
    }

}
