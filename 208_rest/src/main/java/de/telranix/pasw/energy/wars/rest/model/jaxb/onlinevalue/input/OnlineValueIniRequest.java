/*
 * Carries a plain list of DeviceCommon devices, without the per-device prefix that
 * OnlineValueItemIn adds, and JAXB binds it through its getter and setter.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.input;

import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommon;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class OnlineValueIniRequest {

    private ArrayList<DeviceCommon> m_OnlineValueDevices = new ArrayList<DeviceCommon>();

    /**
     * Returns the list itself, which starts empty, so callers may add devices in place.
     */
    public ArrayList<DeviceCommon> getOnlineValueDevices() {
        return m_OnlineValueDevices;
    }

    public void setOnlineValueDevices(ArrayList<DeviceCommon> OnlineValueDevices) {
        this.m_OnlineValueDevices = OnlineValueDevices;
    }

    @Override
    public String toString() {
        return "OnlineValueIniRequest{" + "m_OnlineValueDevices=" + m_OnlineValueDevices + '}';
    }
}
