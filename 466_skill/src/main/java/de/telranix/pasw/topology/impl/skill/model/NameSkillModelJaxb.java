/*
 * Keeps one name string for a skill model, exposes it to JAXB through its getter and setter, and
 * notifies bean listeners when it changes. importOther copies the name from another
 * INameSkillModel through the setter, so listeners see imported values the same way as direct
 * edits. Any other model type is ignored.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.impl.skill.value.INameSkillModel;
import de.telranix.pasw.topology.impl.xml.SkillModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "NameEntity")
public class NameSkillModelJaxb extends SkillModel implements INameSkillModel
{
    /**
     * Starts as an empty string rather than null, so a fresh instance marshals an empty name
     * element.
     */
    private String             m_Name           = "";
    private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);

    public NameSkillModelJaxb()
    {
        setSkillClass("Telranix/Name");
    }

    @XmlElement
    @Override
    public String getName()
    {
        return m_Name;
    }

    @Override
    public void setName(String name)
    {
        final var old = m_Name;
        m_Name = name;
        // No event is sent when old and new are equal strings; a null on either side still fires.
        m_PropChgSupport.firePropertyChange("name", old, name);
    }

    public void importOther(ISkillModel other)
    {
        if (other instanceof INameSkillModel model)
        {
            final var inst = this;
            inst.setName(model.getName());
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        m_PropChgSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        m_PropChgSupport.removePropertyChangeListener(listener);
    }
}
