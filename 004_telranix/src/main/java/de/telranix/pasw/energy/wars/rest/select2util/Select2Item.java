/*
 * Immutable pair of a string id and a display name for select elements; JAXB reads both through
 * their getters because of property access, and toString shows both fields for logging.
 */
package de.telranix.pasw.energy.wars.rest.select2util;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Object to transfer ID and text for select elements
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Select2Item {
    private final String m_Id;
    private final String m_Name;

    public String getId() {
        return m_Id;
    }    

    public String getName() {
        return m_Name;
    }

    public Select2Item(String id, String name) {
        m_Id = id;
        m_Name = name;
    }

    @Override
    public String toString() {
        return "Select2Item{" + "m_Id=" + m_Id + ", m_Name=" + m_Name + '}';
    }
}
