package de.telranix.pasw.database.values;

import de.telranix.pasw.value.core.measure.api.ValuePrecision;

/**
 * Class for a double value
 *
 */
public class ValueDouble extends Value {

    /**
     * Set the average value as double
     *
     * @param average
     */
    public void setAverage(double average) {
        // Stored as given; a NaN is kept, and the averaging classes read it as a missing value.
        m_Average = average;
    }

    /**
     * Set the minimum value as double
     *
     * @param minimum
     */
    public void setMinimum(double minimum) {
        m_Minimum = minimum;
    }

    /**
     * Set the maximum value as double
     *
     * @param maximum
     */
    public void setMaximum(double maximum) {
        m_Maximum = maximum;
    }

    /**
     * Tells readers that average, minimum and maximum are held as doubles.
     */
    @Override
    public ValuePrecision getValuePrecision() {
        return ValuePrecision.Double;
    }

}
