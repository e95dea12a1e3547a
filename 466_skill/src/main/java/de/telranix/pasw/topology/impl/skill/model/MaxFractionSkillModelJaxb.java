/*
 * Holds one integer setting for a skill model, maps it to XML through JAXB property access, and
 * reports changes to registered bean listeners. The setter is the only write path. JAXB calls it
 * while unmarshalling, importOther calls it when copying from another model, and it fires a change
 * event whenever the value actually differs.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.impl.skill.value.IMaxFractionSkillModel;
import de.telranix.pasw.topology.impl.xml.SkillModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "MaxFractionEntity")
public class MaxFractionSkillModelJaxb extends SkillModel implements IMaxFractionSkillModel
{
    /**
     * Stays at -1 until something is set; the code shown places no range on the value.
     */
    private int                 m_MaxFractionDigits = -1;
    private final PropertyChangeSupport m_PropChgSupport  = new PropertyChangeSupport(this);

    public MaxFractionSkillModelJaxb()
    {
        setSkillClass("Telranix/MaxFraction");
    }

    @XmlElement
    @Override
    public int getMaxFractionDigits()
    {
        return m_MaxFractionDigits;
    }

    @Override
    public void setMaxFractionDigits(int maxFractionDigits)
    {
        // PropertyChangeSupport's int overload sends no event when old equals new, so setting 3
        // twice notifies listeners only once.
        final var old = m_MaxFractionDigits;
        m_MaxFractionDigits = maxFractionDigits;
        m_PropChgSupport.firePropertyChange("maxFractionDigits", old,
                maxFractionDigits);
    }

    public void importOther(ISkillModel other)
    {
        if (other instanceof IMaxFractionSkillModel model)
        {
            final var inst = this;
            inst.setMaxFractionDigits(model.getMaxFractionDigits());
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
