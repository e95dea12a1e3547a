/*
 * JAXB-bound model for a background colour skill that holds one colour, white by default. Because
 * the accessor type is PROPERTY, the colour is written as an element through its getter and
 * ColorAdapter. The constructor tags the instance with its skill class. Each setter reports
 * changes to listeners held in a PropertyChangeSupport whose source is this model, and importOther
 * copies the colour from any other background-colour model.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.core.skill.model.IBackgroundColorSkillModel;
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
@XmlRootElement(name = "BackgroundColorEntity")
public class BackgroundColorSkillModelJaxb extends SkillModel implements IBackgroundColorSkillModel {
    
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);

    public BackgroundColorSkillModelJaxb() {
        super();
        setSkillClass("Telranix/BackgroundColor");
    }

    private Color m_color = Color.WHITE;

    @XmlElement
    @XmlJavaTypeAdapter(ColorAdapter.class)
    @Override
    public Color getColor() {
        return m_color;
    }

    @Override
    public void setColor(Color color) {
        // PropertyChangeSupport sends nothing when the old and new colours are equal and non-null,
        // so setting the same colour again is silent; null is stored as given.
        Color prev_value = m_color;
        m_color = color;
        m_PCS.firePropertyChange("color", prev_value, color);
    }
    
        @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    public void importOther(ISkillModel other) {
        // Any model that does not implement IBackgroundColorSkillModel is ignored. For example,
        // importing RED into a WHITE model fires one color event, from WHITE to RED.
        if (other instanceof IBackgroundColorSkillModel) {
            IBackgroundColorSkillModel oOther = (IBackgroundColorSkillModel) other;
            BackgroundColorSkillModelJaxb inst = this;
            inst.setColor(oOther.getColor());
        }
    }
}
