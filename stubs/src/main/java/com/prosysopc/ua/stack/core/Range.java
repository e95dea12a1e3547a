// Stand-in for com.prosysopc.ua.stack.core.Range of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

import java.util.Objects;

/**
 * The OPC UA Range structure: a low and a high limit.
 */
public class Range {

    private Double m_Low;
    private Double m_High;

    public Range() {
    }

    public Range(Double low, Double high) {
        m_Low = low;
        m_High = high;
    }

    public Double getLow() {
        return m_Low;
    }

    public void setLow(Double low) {
        m_Low = low;
    }

    public Double getHigh() {
        return m_High;
    }

    public void setHigh(Double high) {
        m_High = high;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Range && Objects.equals(((Range) obj).m_Low, m_Low) && Objects.equals(((Range) obj).m_High, m_High);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_Low, m_High);
    }

    @Override
    public String toString() {
        return "Range(" + m_Low + ", " + m_High + ")";
    }
}
