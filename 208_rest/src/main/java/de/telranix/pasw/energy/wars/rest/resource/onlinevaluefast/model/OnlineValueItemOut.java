/*
 * Holds one result of an online-value read: a numeric value, its timestamp and a formatted text
 * form, exchanged by JAXB through the getter/setter pairs. Value and timestamp are boxed, so
 * either is null until set.
 */
package de.telranix.pasw.energy.wars.rest.resource.onlinevaluefast.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class OnlineValueItemOut {

    private Double m_Value;
    private Long   m_Timestamp;
    private String m_FormattedValue;

    public String getFormattedValue() {
        return m_FormattedValue;
    }

    public void setFormattedValue( String m_FormattedValue ) {
        // this. separates the field from the parameter of the same name.
        this.m_FormattedValue = m_FormattedValue;
    }

    public Double getValue() {
        return m_Value;
    }

    public void setValue(final Double p_m_Value) {
        m_Value = p_m_Value;
    }

    public Long getTimestamp() {
        return m_Timestamp;
    }

    public void setTimestamp(final Long p_Timestamp) {
        m_Timestamp = p_Timestamp;
    }

    @Override
    public String toString() {
        return "OnlineValueItemOut{" +
                "value=" + m_Value +
                ", m_Timestamp=" + m_Timestamp +
                '}';
    }
}
