/*
 * Keeps a time range as a plain string in a JAXB property, by default the name of
 * StartEndPoints.ThisMonth. It notifies bean listeners on change, and importOther copies the range
 * from another ITimerangeSkillModel through the same setter.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.impl.skill.value.ITimerangeSkillModel;
import de.telranix.pasw.topology.impl.xml.SkillModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "TimerangeEntity")
public class TimerangeSkillModelJaxb extends SkillModel implements ITimerangeSkillModel
{
    /**
     * Holding the constant's name keeps the XML a plain string; setTimerange accepts any text
     * without matching it against StartEndPoints.
     */
    private String             m_Timerange      = StartEndPoints.ThisMonth.name();
    private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);

    public TimerangeSkillModelJaxb()
    {
        setSkillClass("Telranix/Timerange");
    }

    @XmlElement
    @Override
    public String getTimerange()
    {
        return m_Timerange;
    }

    @Override
    public void setTimerange(String timerange)
    {
        final var old = m_Timerange;
        m_Timerange = timerange;
        // No event is sent when the new string equals the old one.
        m_PropChgSupport.firePropertyChange("timerange", old, timerange);
    }

    public void importOther(ISkillModel other)
    {
        // Any other model type, or null, leaves the range unchanged.
        if (other instanceof ITimerangeSkillModel model)
        {
            final var inst = this;
            inst.setTimerange(model.getTimerange());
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
