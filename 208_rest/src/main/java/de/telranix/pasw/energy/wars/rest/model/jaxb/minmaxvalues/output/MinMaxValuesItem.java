/*
 * Describes one result of a min/max values query: the maximum, minimum and average for this month
 * and for last month, plus name, description and unit strings. All nine members are boxed numbers
 * or strings and stay null until set. JAXB binds them through the getter/setter pairs, and
 * MinMaxValuesResponse collects these items.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.minmaxvalues.output;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class MinMaxValuesItem {

    /**
     * Uses Double rather than double, so a statistic that was never filled reads as null instead
     * of 0.0.
     */
    private Double m_ThisMonthMax;
    private Double m_ThisMonthMin;
    private Double m_ThisMonthAvg;
    private Double m_LastMonthMax;
    private Double m_LastMonthMin;
    private Double m_LastMonthAvg;
    private String m_Name;
    private String m_Description;
    private String m_Unit;

    public String getName() {
        return m_Name;
    }

    public void setName(String name) {
        m_Name = name;
    }

    public String getDescription() {
        return m_Description;
    }

    public void setDescription(String description) {
        m_Description = description;
    }

    public String getUnit() {
        return m_Unit;
    }

    public void setUnit(String unit) {
        m_Unit = unit;
    }

    /**
     * The bound property name comes from this getter/setter spelling, thisMonthmax with a
     * lower-case m, so renaming either method changes the serialized name.
     */
    public Double getThisMonthmax() {
        return m_ThisMonthMax;
    }

    public void setThisMonthmax(Double ThisMonthMax) {
        m_ThisMonthMax = ThisMonthMax;
    }

    public Double getThisMonthMin() {
        return m_ThisMonthMin;
    }

    public void setThisMonthMin(Double ThisMonthMin) {
        m_ThisMonthMin = ThisMonthMin;
    }

    public Double getThisMonthAvg() {
        return m_ThisMonthAvg;
    }

    public void setThisMonthAvg(Double ThisMonthAvg) {
        m_ThisMonthAvg = ThisMonthAvg;
    }

    public Double getLastMonthMax() {
        return m_LastMonthMax;
    }

    public void setLastMonthMax(Double LastMonthMax) {
        m_LastMonthMax = LastMonthMax;
    }

    public Double getLastMonthMin() {
        return m_LastMonthMin;
    }

    public void setLastMonthMin(Double LastMonthMin) {
        m_LastMonthMin = LastMonthMin;
    }

    public Double getLastMonthAvg() {
        return m_LastMonthAvg;
    }

    public void setLastMonthAvg(Double LastMonthAvg) {
        m_LastMonthAvg = LastMonthAvg;
    }

    /**
     * Lists the six statistics first, then name, description and unit, and prints any unset value
     * as null.
     */
    @Override
    public String toString() {
        return "MinMaxValuesItem{" + "m_ThisMonthMax=" + m_ThisMonthMax + ", m_ThisMonthMin=" + m_ThisMonthMin + ", m_ThisMonthAvg=" + m_ThisMonthAvg + ", m_LastMonthMax=" + m_LastMonthMax + ", m_LastMonthMin=" + m_LastMonthMin + ", m_LastMonthAvg=" + m_LastMonthAvg + ", m_Name=" + m_Name + ", m_Description=" + m_Description + ", m_Unit=" + m_Unit + '}';
    }
}
