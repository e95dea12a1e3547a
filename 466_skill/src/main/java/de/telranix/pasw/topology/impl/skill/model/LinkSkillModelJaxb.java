/*
 * JAXB-bound model for a link skill whose single property is its link configuration. The
 * interface-typed getConfig and setConfig delegate to getConfigJaxb and setConfigJaxb. That
 * LinkConfiguration-typed pair is the only one written to XML, as the element Config. Every
 * change, by either route, fires one "config" event to the listeners on this model.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;
import de.telranix.pasw.topology.core.skill.model.ILinkSkillModel;
import de.telranix.pasw.topology.impl.link.config.LinkConfiguration;
import de.telranix.pasw.topology.impl.xml.SkillModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "LinkEntity")
public class LinkSkillModelJaxb extends SkillModel implements ILinkSkillModel {

    public LinkSkillModelJaxb() {
        super();
        setSkillClass("Telranix/Link");
    }

    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);

    /**
     * Stays null until a configuration is set, either directly or through JAXB calling
     * setConfigJaxb.
     */
    private LinkConfiguration m_Config;

    @XmlElement(name = "Config")
    public LinkConfiguration getConfigJaxb() {
        return m_Config;
    }

    public void setConfigJaxb(LinkConfiguration config) {
        ILinkConfiguration oldval = m_Config;
        m_Config = config;
        m_PCS.firePropertyChange("config", oldval, m_Config);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    /**
     * Passes on whatever other.getConfig() returns, without copying it; models that are not link
     * models are ignored.
     */
    public void importOther(ISkillModel other) {
        if (other instanceof ILinkSkillModel) {
            ILinkSkillModel oOther = (ILinkSkillModel) other;
            LinkSkillModelJaxb inst = this;
            inst.setConfig(oOther.getConfig());
        }
    }

    /**
     * XmlTransient stops JAXB from mapping this interface-typed pair as a second property. Under
     * PROPERTY access, JAXB would otherwise bind every getter/setter pair.
     */
    @Override
    @XmlTransient
    public ILinkConfiguration getConfig() {
        return getConfigJaxb();
    }

    @Override
    public void setConfig(ILinkConfiguration cfg) {
        // cfg must be a LinkConfiguration or null; any other ILinkConfiguration throws
        // ClassCastException before the field changes.
        setConfigJaxb((LinkConfiguration)cfg);
    }
    
}
