/*
 * Pairs one device with a prefix string as a single entry of an OnlineValueRequest, in the same
 * shape as the input MinMaxValuesItem. JAXB binds both members through their getter/setter pairs.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.input;

import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommon;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class OnlineValueItemIn {

    private DeviceCommon m_OnlineValueItemDevice;
    private String m_Prefix;

    public DeviceCommon getOnlineValueItemDevice() {
        return m_OnlineValueItemDevice;
    }

    public void setOnlineValueItemDevice(DeviceCommon onlineValueItemDevice) {
        this.m_OnlineValueItemDevice = onlineValueItemDevice;
    }

    public String getPrefix() {
        return m_Prefix;
    }

    public void setPrefix(String prefix) {
        this.m_Prefix = prefix;
    }

    /**
     * An unset device or prefix prints as null, and the device text comes from the toString of
     * DeviceCommon.
     */
    @Override
    public String toString() {
        return "OnlineValueItemIn{" + "m_OnlineValueItemDevice=" + m_OnlineValueItemDevice + ", m_Prefix=" + m_Prefix + '}';
    }
}
