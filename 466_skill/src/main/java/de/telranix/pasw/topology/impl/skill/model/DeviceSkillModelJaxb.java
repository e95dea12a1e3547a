/*
 * JAXB-bound model for the device-values skill that stores an int device id, 0 by default. Id
 * changes are sent under PROP_DEV_ID to the listeners on this model. importOther copies the id
 * from another IDeviceSkillModel, and getPCS lets subclasses fire through the same listener list.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillModel;
import de.telranix.pasw.topology.impl.xml.SkillModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "DeviceEntity")
public class DeviceSkillModelJaxb extends SkillModel implements IDeviceSkillModel {
    
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);

    public DeviceSkillModelJaxb() {
        super();
        setSkillClass("Telranix/DeviceValues");
    }

    private int m_devId = 0;

    @XmlElement
    @Override
    public int getDeviceId() {
        return m_devId;
    }

    @Override
    public void setDeviceId(int deviceId) {
        // The int overload of firePropertyChange fires only when the ids differ: 0 to 7 notifies
        // listeners, 7 to 7 does not.
        int prevId = m_devId;
        m_devId = deviceId;
        m_PCS.firePropertyChange(PROP_DEV_ID, prevId, deviceId);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    public void importOther(ISkillModel other) {
        if (other instanceof IDeviceSkillModel) {
            IDeviceSkillModel oOther = (IDeviceSkillModel) other;
            DeviceSkillModelJaxb inst = this;
            inst.setDeviceId(oOther.getDeviceId());
        }
    }

    /**
     * When a subclass fires its own properties through this object, the events reach the same
     * listeners added through addPropertyChangeListener.
     */
    protected PropertyChangeSupport getPCS() {
        return m_PCS;
    }
}
