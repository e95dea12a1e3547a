/*
 * Stores width, height, x, y and an integer z as JAXB properties and reports changes to bean
 * listeners. Each setter records the old value, stores the new one and fires an event named after
 * its field, so listeners can react to single fields. importOther copies all five fields from
 * another IPositionSkillModel, producing up to five separate events.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.core.skill.model.IPositionSkillModel;
import de.telranix.pasw.topology.impl.xml.SkillModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "PositionEntity")
public class PositionSkillModelJaxb extends SkillModel implements IPositionSkillModel
{
    private final PropertyChangeSupport m_PCS    = new PropertyChangeSupport(this);
    /**
     * A fresh instance is 100 wide and 20 high at the origin with z 0, and these values are what
     * marshalling writes for a model that was never edited.
     */
    private double                      m_height = 20;
    private double                      m_width  = 100;
    private double                      m_x      = 0;
    private double                      m_y      = 0;
    private int                         m_z      = 0;

    public PositionSkillModelJaxb()
    {
        setSkillClass("Telranix/Position");
    }

    @XmlElement
    @Override
    public double getHeight()
    {
        return m_height;
    }

    @Override
    public void setHeight(double height)
    {
        final var old = m_height;
        m_height = height;
        // The doubles are boxed, so an event fires only when Double.equals sees a difference.
        // Double.equals treats 0.0 and -0.0 as different and NaN as equal to NaN.
        m_PCS.firePropertyChange("height", old, height);
    }

    @XmlElement
    @Override
    public double getWidth()
    {
        return m_width;
    }

    @Override
    public void setWidth(double width)
    {
        final var old = m_width;
        m_width = width;
        m_PCS.firePropertyChange("width", old, width);
    }

    @XmlElement
    @Override
    public double getX()
    {
        return m_x;
    }

    @Override
    public void setX(double x)
    {
        final var old = m_x;
        m_x = x;
        m_PCS.firePropertyChange("x", old, x);
    }

    @XmlElement
    @Override
    public double getY()
    {
        return m_y;
    }

    @Override
    public void setY(double y)
    {
        final var old = m_y;
        m_y = y;
        m_PCS.firePropertyChange("y", old, y);
    }

    @XmlElement
    @Override
    public int getZ()
    {
        return m_z;
    }

    @Override
    public void setZ(int z)
    {
        final var old = m_z;
        m_z = z;
        // The int overload sends no event when z is unchanged.
        m_PCS.firePropertyChange("z", old, z);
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
        // Fields are copied one at a time in the order height, width, x, y, z, so a listener
        // handling the height event still sees the old width, x, y and z.
        if (other instanceof IPositionSkillModel model)
        {
            final var inst = this;
            inst.setHeight(model.getHeight());
            inst.setWidth(model.getWidth());
            inst.setX(model.getX());
            inst.setY(model.getY());
            inst.setZ(model.getZ());
        }
    }
}
