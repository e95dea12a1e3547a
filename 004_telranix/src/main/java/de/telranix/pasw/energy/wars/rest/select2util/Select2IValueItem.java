/*
 * Immutable id and text pair for select elements whose id is an IValue. With property access JAXB
 * maps the getters, and the id is written as element "id" through AdapterIValue while the name
 * keeps its default property name.
 */
package de.telranix.pasw.energy.wars.rest.select2util;

import de.telranix.pasw.kpi.project.api.jaxb.adapter.AdapterIValue;
import de.telranix.pasw.value.core.api.IValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Object to transfer ID and text for select elements for {@link IValue}
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Select2IValueItem {
    private final IValue m_Id;
    private final String m_Name;

    @XmlElement(name = "id")
    @XmlJavaTypeAdapter(AdapterIValue.class)
    public IValue getId() {
        return m_Id;
    }    

    public String getName() {
        return m_Name;
    }

    /**
     * Stores both arguments as given; null is not checked.
     */
    public Select2IValueItem(IValue id, String name) {
        m_Id = id;
        m_Name = name;
    }

    @Override
    public String toString() {
        return "Select2IValueItem{" + "m_Id=" + m_Id + ", m_Name=" + m_Name + '}';
    }    
}
