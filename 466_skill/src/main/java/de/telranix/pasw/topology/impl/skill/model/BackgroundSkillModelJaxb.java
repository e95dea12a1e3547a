/*
 * JAXB-bound model for a background skill that stores a single file name, empty by default, mapped
 * as an element through its getter. Setting the name notifies the listeners registered on this
 * model, and importOther pulls the name from another background model.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.core.skill.model.IBackgroundSkillModel;
import de.telranix.pasw.topology.impl.xml.SkillModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "BackgroundEntity")
public class BackgroundSkillModelJaxb extends SkillModel implements IBackgroundSkillModel {
    
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);

    public BackgroundSkillModelJaxb() {
        super();
        setSkillClass("Telranix/Background");
    }

    private String m_fileName = "";

    @XmlElement
    @Override
    public String getFileName() {
        return m_fileName;
    }

    @Override
    public void setFileName(String fileName) {
        // Equal strings, compared with equals, produce no event. Null to null still fires, because
        // PropertyChangeSupport skips only equal values that are both non-null.
        String prev_value = m_fileName;
        m_fileName = fileName;
        m_PCS.firePropertyChange("fileName", prev_value, fileName);
    }
        
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    /**
     * Does nothing unless other implements IBackgroundSkillModel; otherwise it makes one
     * setFileName call, so at most one event.
     */
    public void importOther(ISkillModel other) {
        if (other instanceof IBackgroundSkillModel) {
            IBackgroundSkillModel oOther = (IBackgroundSkillModel) other;
            BackgroundSkillModelJaxb inst = this;
            inst.setFileName(oOther.getFileName());
        }
    }
}
