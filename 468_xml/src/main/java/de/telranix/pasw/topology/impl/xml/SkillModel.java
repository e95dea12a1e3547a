package de.telranix.pasw.topology.impl.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Description of a skill.
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SkillModel")
public class SkillModel {
    /**
     * Holds the skill's child elements; lax binds known root elements and keeps the rest as DOM
     * Elements.
     */
    @XmlAnyElement(lax = true)
    protected List<Object> any;
    /**
     * Required only affects a generated schema; a missing attribute unmarshals as null.
     */
    @XmlAttribute(name = "skillClass", required = true)
    protected String skillClass;

    /**
     * Gets the value of the skillClass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSkillClass() {
        return skillClass;
    }

    /**
     * Sets the value of the skillClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSkillClass(String value) {
        this.skillClass = value;
    }

}
