/*
 * Binds a MetaVMP root element that carries only a device id, read and written through the
 * property pair.
 */
package de.telranix.pasw.vmp.project.api.jaxb;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
@XmlRootElement(name = "MetaVMP")
public class JaxbMetaVMP {

    /**
     * The sentinel m_DeviceId starts with, so an instance whose setter was never called reports
     * -1.
     */
    public static final int CREATE_DEVICE = -1;

    private int m_DeviceId = CREATE_DEVICE;

    public JaxbMetaVMP() {
    }

    @XmlElement
    public int getDeviceId() {
        return m_DeviceId;
    }

    public void setDeviceId(int deviceId) {
        m_DeviceId = deviceId;
    }
}
