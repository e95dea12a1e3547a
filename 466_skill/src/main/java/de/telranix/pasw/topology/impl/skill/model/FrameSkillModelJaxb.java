/*
 * JAXB-bound model for a frame skill with a colour, black by default, and an int thinkness, 0 by
 * default, both mapped as elements through their getters. Each setter reports to the listeners on
 * this model, and importOther copies both properties from another frame model, colour first.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.core.skill.model.IFrameSkillModel;
import de.telranix.pasw.topology.impl.skill.model.adapter.ColorAdapter;
import de.telranix.pasw.topology.impl.xml.SkillModel;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "FrameEntity")
public class FrameSkillModelJaxb extends SkillModel implements IFrameSkillModel {
    
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);

    public FrameSkillModelJaxb() {
        super();
        setSkillClass("Telranix/Frame");
    }

    private Color m_color = Color.BLACK;
    /**
     * Starts at 0, and the setter accepts any int, including negatives.
     */
    private int m_thinkness = 0;

    @XmlElement
    @XmlJavaTypeAdapter(ColorAdapter.class)
    @Override
    public Color getColor() {
        return m_color;
    }

    @Override
    public void setColor(Color color) {
        // Colour events are skipped when the old and new colours are equal and non-null.
        Color prev_value = m_color;
        m_color = color;
        m_PCS.firePropertyChange("color", prev_value, color);
    }

    @XmlElement
    @Override
    public int getThinkness() {
        return m_thinkness;
    }

    @Override
    public void setThinkness(int thinkness) {
        // The int overload fires only when the value changes: 0 to 2 notifies listeners, 2 to 2
        // does not.
        int prev_value = m_thinkness;
        m_thinkness = thinkness;
        m_PCS.firePropertyChange("thinkness", prev_value, thinkness);
    }
    
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    /**
     * Ignores models that do not implement IFrameSkillModel; otherwise it fires at most two
     * events, color and then thinkness.
     */
    public void importOther(ISkillModel other) {
        if (other instanceof IFrameSkillModel) {
            IFrameSkillModel oOther = (IFrameSkillModel) other;
            FrameSkillModelJaxb inst = this;
            inst.setColor(oOther.getColor());
            inst.setThinkness(oOther.getThinkness());
        }
    }
}
