/*
 * Represents one value description as an XML element named "value", read and written through its
 * getter and setter pairs because the access type is PROPERTY. Instances come from the
 * four-argument constructor, from the fixed example, or from of(wrapper), which copies the id,
 * time base and online flag out of a database description and converts its value type. JAXB needs
 * the empty constructor to create instances when unmarshalling, after which it fills the fields
 * through the setters.
 */
package de.telranix.pasw.server.wars.entities;

import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.server.wars.entities.wrapper.ValueDescriptionWrapper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "value")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ValueDescriptionEnt {

    private int m_Id;

    private ValueTypeEnt m_ValueType;

    private int m_Timebase;

    private boolean m_IsOnline;

    public ValueDescriptionEnt() {
    }

    public ValueDescriptionEnt(int id, ValueTypeEnt valueType, int timebase, boolean isOnline) {
        m_Id = id;
        m_ValueType = valueType;
        m_Timebase = timebase;
        m_IsOnline = isOnline;
    }

    /**
     * Returns fixed sample data (id 34, the type built from Values.U_Effective and Types.L1, time
     * base 900, offline) and reads no database state.
     */
    public static ValueDescriptionEnt getExample() {
        return new ValueDescriptionEnt(34, ValueTypeEnt.of(Values.U_Effective, Types.L1), 900, false);
    }
    
    public static ValueDescriptionEnt of(ValueDescriptionWrapper wrapper) {
        // The wrapper and its description must both be non-null, or the following calls throw a
        // NullPointerException.
        ValueDescription desc = wrapper.getValueDescription();
        ValueType vt = desc.getValueType();
        ValueDescriptionEnt n = new ValueDescriptionEnt();

        String mappedType = wrapper.getMappedType();
        // With no mapped type the value type is converted as it stands; otherwise the mapped name
        // is passed along, so a wrapper with a mapped type set goes through the two-argument
        // ValueTypeEnt.of.
        n.setValueType(mappedType == null ? ValueTypeEnt.of(vt) : ValueTypeEnt.of(vt, mappedType));
        n.setId(desc.getValueID());
        n.setTimebase(desc.getTimeBase());
        n.setOnline(desc.isOnline());
        return n;
    }
    
    public int getId() {
        return m_Id;
    }

    public void setId(int id) {
        this.m_Id = id;
    }

    public ValueTypeEnt getValueType() {
        return m_ValueType;
    }

    public void setValueType(ValueTypeEnt m_ValueType) {
        this.m_ValueType = m_ValueType;
    }

    public int getTimebase() {
        return m_Timebase;
    }

    public void setTimebase(int m_Timebase) {
        this.m_Timebase = m_Timebase;
    }

    public boolean isOnline() {
        return m_IsOnline;
    }

    public void setOnline(boolean m_IsOnline) {
        this.m_IsOnline = m_IsOnline;
    }

}
