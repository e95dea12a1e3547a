/*
 * Binds a VMP root element with an id, name, description, path and a list of sub-device
 * expressions, the object form that IJaxbVmpMapping implementations turn to and from a string;
 * elements are written alphabetically by property name as desc, id, name, path, then the
 * expression children.
 */
package de.telranix.pasw.vmp.project.api.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
@XmlRootElement(name = "VMP")
public class JaxbVMP {

    /**
     * This field is not initialised, so getSubDevices returns null until setSubDevices is called
     * or an unmarshal fills it.
     */
    private List<JaxbSubDevice> m_SubDevices;
    private String m_Id;
    private String m_Name;
    private String m_Description;
    private String m_Path;

    public JaxbVMP() {
    }

    /**
     * Children are written under the root names of the listed classes (Operator, Constant or ival)
     * with no wrapper element, and the name read back selects the class.
     */
    @XmlElementRefs({
        @XmlElementRef(type = JaxbSubDevices.class),
        @XmlElementRef(type = JaxbSubDevice.class),
        @XmlElementRef(type = JaxbIValue.class)
    })
    public List<JaxbSubDevice> getSubDevices() {
        return m_SubDevices;
    }

    public void setSubDevices(List<JaxbSubDevice> operator) {
        m_SubDevices = operator;
    }

    @XmlElement
    public String getId() {
        return m_Id;
    }

    public void setId(String id) {
        m_Id = id;
    }

    @XmlElement
    public String getName() {
        return m_Name;
    }

    public void setName(String name) {
        m_Name = name;
    }

    @XmlElement
    public String getDesc() {
        return m_Description;
    }

    public void setDesc(String desc) {
        m_Description = desc;
    }

    @XmlElement
    public String getPath() {
        return m_Path;
    }

    public void setPath(String path) {
        m_Path = path;
    }
}
