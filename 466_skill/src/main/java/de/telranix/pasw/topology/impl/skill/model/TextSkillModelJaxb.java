/*
 * Holds one text string for a skill model, bound to XML through its JAXB property and watched
 * through bean listeners. setText is the single write path, used by JAXB, by callers and by
 * importOther. importOther copies the text from another ITextSkillModel and ignores any other
 * model type.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.core.skill.model.ITextSkillModel;
import de.telranix.pasw.topology.impl.xml.SkillModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "TextEntity")
public class TextSkillModelJaxb extends SkillModel implements ITextSkillModel
{
    private final PropertyChangeSupport m_PCS  = new PropertyChangeSupport(this);
    /**
     * Empty by default, though null can still be stored through setText.
     */
    private String                      m_text = "";

    public TextSkillModelJaxb()
    {
        setSkillClass("Telranix/Text");
    }

    @XmlElement
    @Override
    public String getText()
    {
        return m_text;
    }

    @Override
    public void setText(String text)
    {
        final var old = m_text;
        m_text = text;
        // Equal strings produce no event, so importing the same text again stays silent.
        m_PCS.firePropertyChange("text", old, text);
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
        if (other instanceof ITextSkillModel model)
        {
            final var inst = this;
            inst.setText(model.getText());
        }
    }
}
