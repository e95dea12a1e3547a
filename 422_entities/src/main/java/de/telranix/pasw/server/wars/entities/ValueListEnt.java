/*
 * Represents a list of values as an XML element named "valuelist", with one value type, time base
 * and online flag shared by every ValueEnt in the collection. Access is through the getter and
 * setter pairs, and JAXB uses the empty constructor when unmarshalling. The collection is kept as
 * the reference passed in, not copied, so later changes made by the caller show through
 * getValues().
 */
package de.telranix.pasw.server.wars.entities;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "valuelist")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ValueListEnt {

    private int m_Timebase;
    private ValueTypeEnt m_ValueType;
    private boolean m_Online;
    /**
     * Stays null when the instance is built with the empty constructor and setValues is never
     * called.
     */
    private Collection<ValueEnt> m_Values;

    public ValueListEnt() {
    }

    public ValueListEnt(ValueTypeEnt valueType,
                        int timebase,
                        boolean online,
                        Collection<ValueEnt> values) {
        this.m_ValueType = valueType;
        this.m_Timebase = timebase;
        this.m_Online = online;
        this.m_Values = values;
    }

    public int getTimebase() {
        return m_Timebase;
    }

    public void setTimebase(int timebase) {
        this.m_Timebase = timebase;
    }

    public ValueTypeEnt getValueType() {
        return m_ValueType;
    }

    public void setValueType(ValueTypeEnt m_ValueType) {
        this.m_ValueType = m_ValueType;
    }

    public boolean isOnline() {
        return m_Online;
    }

    public void setOnline(boolean createdonline) {
        this.m_Online = createdonline;
    }

    public Collection<ValueEnt> getValues() {
        return m_Values;
    }

    public void setValues(Collection<ValueEnt> m_Values) {
        this.m_Values = m_Values;
    }

    public static ValueListEnt getExample() {
        ValueEnt[] ex = {ValueEnt.getExample(), ValueEnt.getExample()};
        // Arrays.asList gives a fixed-size list, so adding to or removing from the example's
        // getValues() throws UnsupportedOperationException.
        return new ValueListEnt(ValueTypeEnt.of(Values.U_Effective, Types.L1L3), 900, true, Arrays.asList(ex));
    }

}
