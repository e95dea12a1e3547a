/*
 * Immutable holder of a numeric value, its default, a legacy ValueType and minimum and maximum
 * fraction digit counts. Each cloneWith method builds a new instance that changes one or two of
 * these and copies the rest, so instances can be shared. Equality and hashing compare the value
 * and the default after rounding both to a grid of 1e-7, so numbers that differ only below that
 * step usually count as equal.
 */
package de.telranix.pasw.value.impl.measure.impl;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Objects;
import java.util.Optional;

/**
 * Single value, contains a value and a value type.
 */
public class SingleValue implements ISingleValue {

    /**
     * Used when no digit counts are given: at least 0 and at most 3 fraction digits.
     */
    private static final Integer DEFAULT_MAXIMUM_FRACTION_DIGITS = 3;
    private static final Integer DEFAULT_MINIMUM_FRACTION_DIGITS = 0;

    /**
     * Rounding step for equals and hashCode; roundValue scales by its reciprocal.
     */
    private static final double DECIMALS_CUTOFF = 1e-7;
    private final Double m_Value;
    private final Double m_DefaultValue;
    private final ValueType m_ValueType;
    private final Integer m_MinimumFractionDigits;
    private final Integer m_MaximumFractionDigits;

    /**
     * The value doubles as the default, so cloneWithValueToDefault returns an equal copy.
     */
    public SingleValue(Double value, ValueType valueType) {
        this(value, value, valueType);
    }

    public SingleValue(Double value, Double defaultValue, ValueType valueType) {
        this(value, defaultValue, valueType,
             DEFAULT_MINIMUM_FRACTION_DIGITS, DEFAULT_MAXIMUM_FRACTION_DIGITS
        );
    }

    public SingleValue(Double value, Double defaultValue, ValueType valueType,
                       Integer absoluteFractionDigits) {
        // One count serves as both the minimum and the maximum fraction digits.
        this(value, defaultValue, valueType, absoluteFractionDigits, absoluteFractionDigits);
    }

    public SingleValue(Double value, Double defaultValue, ValueType valueType,
                       Integer minFractionDigits, Integer maxFractionDigits) {
        m_Value = value;
        m_DefaultValue = defaultValue;
        m_ValueType = valueType;
        m_MinimumFractionDigits = minFractionDigits;
        m_MaximumFractionDigits = maxFractionDigits;
    }

    @Override
    public String toString() {
        // super.toString supplies the class name and identity hash; a null ValueType prints as
        // null rather than failing.
        return String.format("%s [value=%s, defValue=%s, vType=%s, minFracDigits=%s, maxFragDigits=%s]",
                             super.toString(), m_Value, m_DefaultValue,
                             Optional.ofNullable(m_ValueType).map(ValueType::getName).orElse("null"),
                             m_MinimumFractionDigits, m_MaximumFractionDigits);
    }

    @Override
    public Double getValue() {
        return this.m_Value;
    }

    @Override
    public ValueType getValueType() {
        return this.m_ValueType;
    }

    @Override
    public Double getDefaultValue() {
        return this.m_DefaultValue;
    }

    @Override
    public Integer getMaximumFractionDigits() {
        return this.m_MaximumFractionDigits;
    }

    @Override
    public Integer getMinimumFractionDigits() {
        return this.m_MinimumFractionDigits;
    }

    @Override
    public ISingleValue cloneWithValueToDefault() {
        // Resets only the value to the stored default; the default, type and digit counts carry
        // over.
        return this.cloneWithValue(this.m_DefaultValue);
    }

    @Override
    public ISingleValue cloneWithValue(Double value) {
        return new SingleValue(value,
                               this.m_DefaultValue,
                               this.m_ValueType,
                               this.m_MinimumFractionDigits,
                               this.m_MaximumFractionDigits);
    }

    @Override
    public ISingleValue cloneWithNewDefault(Double newDefault) {
        return new SingleValue(this.m_Value,
                               newDefault,
                               this.m_ValueType,
                               this.m_MinimumFractionDigits,
                               this.m_MaximumFractionDigits);
    }

    @Override
    public ISingleValue cloneWithMaximumFractionDigits(Integer count) {
        // Replaces only the maximum digit count; nothing here checks that it stays at least the
        // minimum.
        return new SingleValue(this.m_Value,
                               this.m_DefaultValue,
                               this.m_ValueType,
                               this.m_MinimumFractionDigits,
                               count);
    }

    @Override
    public ISingleValue cloneWithMinimumFractionDigits(Integer count) {
        return new SingleValue(this.m_Value,
                               this.m_DefaultValue,
                               this.m_ValueType,
                               count,
                               this.m_MaximumFractionDigits);
    }

    @Override
    public ISingleValue cloneWithMinMaxFractionDigits(Integer minCount, Integer maxCount) {
        return new SingleValue(this.m_Value,
                               this.m_DefaultValue,
                               this.m_ValueType,
                               minCount,
                               maxCount);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Hashes the rounded values, the same form equals compares, so equal instances hash alike,
        // including two NaN values.
        hash = 71 * hash + Objects.hashCode(roundValue(this.m_Value));
        hash = 71 * hash + Objects.hashCode(roundValue(this.m_DefaultValue));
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
        // Requires the exact same class, so a subclass instance never equals a SingleValue.
        if (getClass() != obj.getClass()) {
            return false;
        }
        // The cast cannot fail after the class check; the comparisons go through the getters.
        final ISingleValue other = (SingleValue) obj;
        if (!compareValue(this.getValue(), other.getValue())) {
            return false;
        }
        if (!compareValue(this.getDefaultValue(), other.getDefaultValue())) {
            return false;
        }
        if (!Objects.equals(this.getValueType(), other.getValueType())) {
            return false;
        }
        if (!Objects.equals(this.getMaximumFractionDigits(), other.getMaximumFractionDigits())) {
            return false;
        }
        return Objects.equals(this.getMinimumFractionDigits(), other.getMinimumFractionDigits());
    }

    private boolean compareValue(Double value1, Double value2) {
        // Two nulls compare equal, null never equals a number, and all other values compare after
        // rounding.
        return Objects.equals(roundValue(value1), roundValue(value2));
    }

    private Double roundValue(Double value) {
        Double result;
        if (value == null) {
            // Null passes through so compareValue can tell it apart from any number.
            result = null;
        } else if (value.isNaN()) {
            // Any NaN becomes Double.NaN, and Double.equals treats that as equal to itself, so two
            // NaN values compare equal.
            result = Double.NaN;
        } else {
            // Rounding to a grid is not a tolerance: 0.00000004 and 0.00000006 lie 2e-8 apart yet
            // round to 0.0 and 1e-7, so they are unequal.
            double scale = (1 / DECIMALS_CUTOFF);
            // Example: 1.23456789 × 1e7 = 12345678.9, which rounds to 12345679 and divides back to
            // 1.2345679. Adding 0.5 before Math.floor maps -0.0 to 0.0, so -0.0 equals 0.0. The
            // rounding stays in double, so large magnitudes and infinities remain distinct.
            result = (Math.floor(value * scale + 0.5)) / scale;
        }
        return result;
    }

}
