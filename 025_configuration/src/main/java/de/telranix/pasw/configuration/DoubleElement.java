/*
 * Configuration element for Double values that treats two values as equal when they agree after
 * rounding to a fixed number of fraction digits. The constructor precomputes a power-of-ten scale
 * from the digit count, and roundValue uses that scale. compareValue, equals and hashCode all work
 * on rounded values, so they stay consistent with each other. When no digit count is given, values
 * pass through unrounded.
 */
package de.telranix.pasw.configuration;

import java.beans.PropertyChangeSupport;
import java.util.Objects;

public class DoubleElement extends Element<Double> {

    private final Integer m_FractionDigits;
    private final Double m_RoundScale;

    public DoubleElement(String name, Integer fractionDigits) {
        super(name);
        this.m_FractionDigits = fractionDigits;
        // The scale is 10 raised to fractionDigits, so 2 gives 100.0. Null digits leave the scale
        // null, which turns rounding off.
        m_RoundScale = m_FractionDigits == null ? null : Math.pow(10, m_FractionDigits);
    }

    public DoubleElement(String name, PropertyChangeSupport propertySupport, Integer fractionDigits) {
        super(name, propertySupport);
        this.m_FractionDigits = fractionDigits;
        m_RoundScale = m_FractionDigits == null ? null : Math.pow(10, m_FractionDigits);
    }

    public Integer getFractionDigits() {
        return m_FractionDigits;
    }

    @Override
    protected boolean compareValue(Double value1, Double value2) {
        return super.compareValue(roundValue(value1), roundValue(value2));
    }

    /**
     * rundet den übergebenen Wert auf die hinterkommastellen die im
     * Konstruktor, mit fractionDigits festgelegt wurden.<br/>
     * Wenn null übergeben wird, dann wird null zurückgegeben.<br/> Wenn keine
     * fractionDigits festgelegt wurde, dann wird der übergebene Wert einfach
     * zurückgegeben.
     *
     * @param value zu rundender Wert
     * @return gerundeter Wert
     */
    private Double roundValue(Double value) {
        final Double result;

        if (value == null) {
            result = null;
        } else if (m_RoundScale == null) {
            result = value;
        } else {
            final double scale = m_RoundScale;
            // Example with 2 digits: 3.14159 * 100 = 314.159, Math.round gives 314, and dividing
            // by 100 yields 3.14.
            result = (double) Math.round(value * scale) / scale;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same rounded values that equals compares, so elements whose values differ
        // only beyond the fraction digits get the same hash.
        return Objects.hash(getName(), getFailureMap(),
                            roundValue(getDefaultValue()),
                            roundValue(getInitialValue()),
                            roundValue(getValue()),
                            getFractionDigits());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Requires an exact class match, so a DoubleElement never equals an instance of a subclass
        // or of another Element type.
        if (getClass() != obj.getClass()) {
            return false;
        }

        DoubleElement otherEle = (DoubleElement) obj;

        boolean result = getName().equals(otherEle.getName());

        result &= Objects.equals(getFailureMap(), otherEle.getFailureMap());

        result &= compareValue(getDefaultValue(), otherEle.getDefaultValue());

        result &= compareValue(getInitialValue(), otherEle.getInitialValue());

        result &= compareValue(getValue(), otherEle.getValue());

        result &= Objects.equals(getFractionDigits(), otherEle.getFractionDigits());

        return result;
    }
}
