/*
 * Small MetaKPI record holding one device id. The default -1 equals CREATE_DEVICE, so a new
 * record, or one read without a deviceId element, reports CREATE_DEVICE until setDeviceId is
 * called.
 */
package de.telranix.pasw.kpi.project.api.jaxb;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
@XmlRootElement(name = "MetaKPI")
public class JaxbMetaKPI {

    public static final int CREATE_DEVICE = -1;

    private int m_DeviceId = -1;

    @XmlElement
    public int getDeviceId() {
        return m_DeviceId;
    }

    public void setDeviceId(int deviceId) {
        this.m_DeviceId = deviceId;
    }
}
