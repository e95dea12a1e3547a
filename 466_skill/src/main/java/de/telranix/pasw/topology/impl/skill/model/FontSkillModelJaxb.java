/*
 * JAXB-bound model for a font skill that holds a text colour and a font, each written as an
 * element through its own adapter. The setters notify the listeners on this model under "color"
 * and "font". importOther copies both values from another font model, colour first.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.core.skill.model.IFontSkillModel;
import de.telranix.pasw.topology.impl.skill.model.adapter.ColorAdapter;
import de.telranix.pasw.topology.impl.skill.model.adapter.FontAdapter;
import de.telranix.pasw.topology.impl.xml.SkillModel;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "FontEntity")
public class FontSkillModelJaxb extends SkillModel implements IFontSkillModel {
    
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);

    public FontSkillModelJaxb() {
        super();
        setSkillClass("Telranix/Font");
    }

    private Color m_color = Color.BLACK;

    @XmlElement
    @XmlJavaTypeAdapter(ColorAdapter.class)
    @Override
    public Color getColor() {
        return m_color;
    }

    @Override
    public void setColor(Color color) {
        // Equal colours fire nothing; null is stored and reported as a change.
        Color prev_value = m_color;
        m_color = color;
        m_PCS.firePropertyChange("color", prev_value, color);
    }

    /**
     * The default is black text in a bold 12-point font; with a null name, Font uses its logical
     * name "Default".
     */
    private Font m_font = new Font(null, Font.BOLD, 12);

    @XmlElement
    @XmlJavaTypeAdapter(FontAdapter.class)
    @Override
    public Font getFont() {
        return m_font;
    }

    @Override
    public void setFont(Font font) {
        // Font.equals decides whether an event fires, so setting an equal font is silent.
        Font prev_value = m_font;
        m_font = font;
        m_PCS.firePropertyChange("font", prev_value, font);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }
    
    /**
     * Runs two setters, so up to two events fire, color before font; models that are not font
     * models are ignored.
     */
    public void importOther(ISkillModel other) {
        if (other instanceof IFontSkillModel) {
            IFontSkillModel oOther = (IFontSkillModel) other;
            FontSkillModelJaxb inst = this;
            inst.setColor(oOther.getColor());
            inst.setFont(oOther.getFont());
        }
    }
}
