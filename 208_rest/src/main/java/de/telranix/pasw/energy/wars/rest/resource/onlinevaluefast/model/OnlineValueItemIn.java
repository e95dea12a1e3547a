/*
 * Carries one requested item of an online-value request: the device to read, a prefix string and a
 * format flag. With PROPERTY access, JAXB binds through the getter/setter pairs, so the exchanged
 * names come from those pairs (onlineValueItemDevice, prefix, format) and not from the m_-prefixed
 * fields.
 */
package de.telranix.pasw.energy.wars.rest.resource.onlinevaluefast.model;

import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommon;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class OnlineValueItemIn {

    private DeviceCommon m_OnlineValueItemDevice;
    private String m_Prefix;
    private boolean m_Format;

    public DeviceCommon getOnlineValueItemDevice() {
        return m_OnlineValueItemDevice;
    }

    public void setOnlineValueItemDevice(final DeviceCommon p_OnlineValueItemDevice) {
        m_OnlineValueItemDevice = p_OnlineValueItemDevice;
    }

    public String getPrefix() {
        return m_Prefix;
    }

    public void setPrefix(final String p_Prefix) {
        m_Prefix = p_Prefix;
    }

    public boolean isFormat() {
        return m_Format;
    }

    public void setFormat(boolean m_Format) {
        // The parameter has the field's name, so this. is needed; a bare assignment would reassign
        // the parameter and leave the field unchanged.
        this.m_Format = m_Format;
    }

    @Override
    public String toString() {
        return "OnlineValueItemIn{" +
                "m_OnlineValueItemDevice=" + m_OnlineValueItemDevice +
                ", m_Prefix=" + m_Prefix +
                ", m_Format=" + m_Format +
                '}';
    }
}
