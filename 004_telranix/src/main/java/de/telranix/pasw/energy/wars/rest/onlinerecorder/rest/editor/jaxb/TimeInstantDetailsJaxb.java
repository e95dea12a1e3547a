package de.telranix.pasw.energy.wars.rest.onlinerecorder.rest.editor.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One selectable time instant group of the online recorder editor (reset moments): the group id
 * and its display name.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.PROPERTY)
public class TimeInstantDetailsJaxb {

    private String m_Id;
    private String m_Name;

    public String getId() {
        return m_Id;
    }

    public void setId(String id) {
        this.m_Id = id;
    }

    public String getName() {
        return m_Name;
    }

    public void setName(String name) {
        this.m_Name = name;
    }
}
