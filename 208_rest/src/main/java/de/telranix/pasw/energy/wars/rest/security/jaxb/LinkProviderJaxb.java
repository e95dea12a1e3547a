/*
 * JAXB bean holding a link's name, target and URL, and used as the element type of the links list
 * in SecurityInfoJaxb. PROPERTY access makes JAXB bind through the getter and setter pairs rather
 * than the m_ fields.
 */
package de.telranix.pasw.energy.wars.rest.security.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class LinkProviderJaxb {

    private String m_Name;
    private String m_Target;
    private String m_URL;

    public String getName() {
        return m_Name;
    }

    public void setName(String name) {
        this.m_Name = name;
    }

    public String getTarget() {
        return m_Target;
    }

    public void setTarget(String target) {
        this.m_Target = target;
    }

    public String getURL() {
        return m_URL;
    }

    public void setURL(String uRL) {
        this.m_URL = uRL;
    }

    @Override
    public String toString() {
        return "LinkProviderJaxb{" + "m_Name=" + m_Name + ", m_Target=" + m_Target + ", m_URL=" + m_URL + '}';
    }
    
}
