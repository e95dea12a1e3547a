package de.telranix.pasw.device.values;

import de.telranix.pasw.device.ValueType;

import java.util.Objects;

/**
 * A single measured value for single processing
 * The difference to MinMaxValue is the missing of a time stamp
 *
 */
public class SingleValue {

    /**
     * By default a value shows 0 to 3 fraction digits; for example, 2.5 stays 2.5 and 2.12345 is
     * limited to three digits.
     */
    private static final Integer DEFAULT_MAXIMUM_FRACTION_DIGITS = 3;
    private static final Integer DEFAULT_MINIMUM_FRACTION_DIGITS = 0;
    private final Double m_Value;
    private final Double m_DefaultValue;
    private final ValueType m_ValueType;
    private final Integer m_MinimumFractionDigits;
    private final Integer m_MaximumFractionDigits;

    /**
     * Creates a new instance of this immutable class. The default value is set
     * to the current value.
     *
     * @param value
     * @param valueType
     */
    public SingleValue(Double value, ValueType valueType) {
        // The current value is also used as the default, so cloneWithValueToDefault keeps the
        // value unchanged.
        this(value, value, valueType);
    }

    /**
     * Creates a new instance of this immutable class. There are at most 3
     * fractional digits as default.
     *
     * @param value
     * @param defaultValue
     * @param valueType
     */
    public SingleValue(Double value, Double defaultValue, ValueType valueType) {
        this(value, defaultValue, valueType, DEFAULT_MINIMUM_FRACTION_DIGITS, DEFAULT_MAXIMUM_FRACTION_DIGITS);
    }

    /**
     * Creates a new instance of this immutable class.
     *
     * @param value
     * @param defaultValue
     * @param valueType
     * @param absoluteFractionDigits how many fraction digits exactly
     */
    public SingleValue(Double value, Double defaultValue, ValueType valueType, Integer absoluteFractionDigits) {
        // Minimum and maximum get the same count; for example, 2 means exactly two digits, so 5
        // shows as 5.00.
        this(value, defaultValue, valueType, absoluteFractionDigits, absoluteFractionDigits);
    }

    /**
     * Creates a new instance of this immutable class.
     *
     * @param value
     * @param defaultValue
     * @param valueType
     * @param minFractionDigits minimum count of fraction digits
     * @param maxFractionDigits how many fraction digits maximum supported
     */
    public SingleValue(Double value, Double defaultValue, ValueType valueType,
            Integer minFractionDigits, Integer maxFractionDigits) {
        // Nothing is checked: nulls are stored, and the minimum may exceed the maximum.
        m_Value = value;
        m_DefaultValue = defaultValue;
        m_ValueType = valueType;
        m_MinimumFractionDigits = minFractionDigits;
        m_MaximumFractionDigits = maxFractionDigits;
    }

    @Override
    public String toString() {
        // The output includes the identity text from Object. A null value type makes getName throw
        // here.
        return String.format("%s [value=%s, defValue=%s, vType=%s, minFracDigits=%s, maxFragDigits=%s]",
                super.toString(),
                m_Value, m_DefaultValue, m_ValueType.getName(), m_MinimumFractionDigits, m_MaximumFractionDigits);
    }

    /**
     * The realtime value depending from the valuetype
     */
    public Double getValue() {
        return m_Value;
    }

    /**
     * The valuetype of the realtime value
     */
    public ValueType getValueType() {
        return m_ValueType;
    }

    /**
     * The default value when configured one otherwise same as real time value
     */
    public Double getDefaultValue() {
        return m_DefaultValue;
    }

    /**
     * @return the maximum count of fraction digits
     */
    public Integer getMaximumFractionDigits() {
        return m_MaximumFractionDigits;
    }

    /**
     * @return the minimum count of fraction digits
     */
    public Integer getMinimumFractionDigits() {
        return m_MinimumFractionDigits;
    }

    /**
     * @return a clone of this instance but ensuring and using the default value
     * as current value
     */
    public SingleValue cloneWithValueToDefault() {
        // Keeps the default and copies it into the value. The original instance stays unchanged.
        return cloneWithValue(m_DefaultValue);
    }

    /**
     * @return a new instance of this instance but with replacing the paramter values
     * @param value the new value to use for the cloned instance
     */
    public SingleValue cloneWithValue(Double value) {
        // Each clone method builds a new instance and leaves this one as it was.
        return new SingleValue(value, m_DefaultValue, m_ValueType,
                m_MinimumFractionDigits, m_MaximumFractionDigits);
    }

    /**
     * @return a new instance of this instance but with replacing the paramter values
     * @param newDefault the new default value to use for the cloned instance
     */
    public SingleValue cloneWithNewDefault(Double newDefault) {
        return new SingleValue(m_Value, newDefault, m_ValueType,
                m_MinimumFractionDigits, m_MaximumFractionDigits);
    }

    /**
     * @return a new instance of this instance but with replacing the paramter values
     * @param count how many fraction digits the new instance represents
     */
    public SingleValue cloneWithMaximumFractionDigits(Integer count) {
        // Only the maximum is replaced, so the resulting minimum can end up larger than it.
        return new SingleValue(m_Value, m_DefaultValue, m_ValueType,
                m_MinimumFractionDigits, count);
    }

    /**
     * @return a new instance of this instance but with replacing the paramter values
     * @param count how many fraction digits the new instance represents
     */
    public SingleValue cloneWithMinimumFractionDigits(Integer count) {
        return new SingleValue(m_Value, m_DefaultValue, m_ValueType, count, m_MaximumFractionDigits);
    }

    /**
     *
     * @param minCount
     * @param maxCount
     * @return a new instance of this instance but with replacing the paramter values
     */
    public SingleValue cloneWithMinMaxFractionDigits(Integer minCount, Integer maxCount) {
        return new SingleValue(m_Value, m_DefaultValue, m_ValueType, minCount, maxCount);
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, so both must change together.
        int hash = 7;
        hash = 71 * hash + Objects.hashCode(this.m_Value);
        hash = 71 * hash + Objects.hashCode(this.m_DefaultValue);
        hash = 71 * hash + Objects.hashCode(this.m_ValueType);
        hash = 71 * hash + Objects.hashCode(this.m_MaximumFractionDigits);
        hash = 71 * hash + Objects.hashCode(this.m_MinimumFractionDigits);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Instances of a subclass never equal a SingleValue, even with the same fields.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SingleValue other = (SingleValue) obj;
        // Double.equals is used here, so NaN equals NaN while 0.0 and -0.0 differ.
        if (!Objects.equals(this.getValue(), other.getValue())) {
            return false;
        }
        if (!Objects.equals(this.getDefaultValue(), other.getDefaultValue())) {
            return false;
        }
        if (!Objects.equals(this.getValueType(), other.getValueType())) {
            return false;
        }
        if (!Objects.equals(this.getMaximumFractionDigits(), other.getMaximumFractionDigits())) {
            return false;
        }
        if (!Objects.equals(this.getMinimumFractionDigits(), other.getMinimumFractionDigits())) {
            return false;
        }
        return true;
    }

}
