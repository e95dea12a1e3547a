/*
 * Holds a single zoom level as a JAXB property, starting at 1.0, and fires a bean change event
 * when the level changes. importOther copies the level from another IZoomSkillModel through
 * setLevel, so listeners see the import like any other edit.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.core.skill.model.IZoomSkillModel;
import de.telranix.pasw.topology.impl.xml.SkillModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "ZoomEntity")
public class ZoomSkillModelJaxb extends SkillModel implements IZoomSkillModel
{
    private final PropertyChangeSupport m_PCS   = new PropertyChangeSupport(
            this);
    private double                      m_level = 1.0;

    public ZoomSkillModelJaxb()
    {
        setSkillClass("Telranix/Zoom");
    }

    @XmlElement
    @Override
    public double getLevel()
    {
        return m_level;
    }

    @Override
    public void setLevel(double level)
    {
        final var old = m_level;
        // The boxed doubles are compared with Double.equals, so setting the same level again sends
        // no event.
        m_level = level;
        m_PCS.firePropertyChange("level", old, level);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        m_PCS.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        m_PCS.removePropertyChangeListener(listener);
    }

    public void importOther(ISkillModel other)
    {
        // Other model types and null are ignored, and the current level stays.
        if (other instanceof IZoomSkillModel model)
        {
            final var inst = this;
            inst.setLevel(model.getLevel());
        }
    }

}
