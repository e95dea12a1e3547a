/*
 * Wraps one value-type reference for a skill model and turns any IValueType it is given into a
 * ValueTypeJaxb, so JAXB can marshal it and listeners can compare it by value and type. Both
 * setter overloads end in the same conversion and change event, and importOther reuses that path.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.impl.skill.value.IOnlineValueSkillModel;
import de.telranix.pasw.topology.impl.skill.value.IValueType;
import de.telranix.pasw.topology.impl.xml.SkillModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Optional;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "OnlineValueEntity")
public class OnlineValueSkillModelJaxb extends SkillModel implements IOnlineValueSkillModel
{
    /**
     * Null only until the first set; after that, each setter call stores a non-null ValueTypeJaxb,
     * possibly with empty value and type.
     */
    private ValueTypeJaxb      m_valueType      = null;
    private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);

    public OnlineValueSkillModelJaxb()
    {
        setSkillClass("Telranix/OnlineValue");
    }

    @XmlElement
    @Override
    public ValueTypeJaxb getValueType()
    {
        return m_valueType;
    }

    /**
     * This overload matches the getter's type so JAXB property access finds a setter. The cast
     * routes the call to the IValueType overload; without it, the method would call itself.
     */
    public void setValueType(ValueTypeJaxb valueType)
    {
        setValueType((IValueType) valueType);
    }

    @Override
    public void setValueType(IValueType valueType)
    {
        final var old = m_valueType;
        // A null argument becomes fromValueType(null), an instance whose value and type are null.
        m_valueType = Optional.ofNullable(valueType).map(vt -> ValueTypeJaxb.fromValueType(
                vt.getValue())).orElse(ValueTypeJaxb.fromValueType(null));
        // When old and new have equal value and type, no event fires, because ValueTypeJaxb.equals
        // ignores the device.
        m_PropChgSupport.firePropertyChange("valueType", old, m_valueType);
    }

    public void importOther(ISkillModel other)
    {
        if (other instanceof IOnlineValueSkillModel model)
        {
            final var inst = this;
            inst.setValueType(model.getValueType());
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
