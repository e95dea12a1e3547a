/*
 * Wraps a list of OnlineValueIniData device settings as a JAXB response body; with PROPERTY
 * access, JAXB binds the getter/setter pair, not the private field.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.output;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class OnlineValuesIniResponse {
    
    /**
     * Stays null until the setter runs, and the setter keeps the caller's list reference, so later
     * changes to that list show up here.
     */
    private ArrayList<OnlineValueIniData> m_OnlineValueDevicesSettings;

    /**
     * @return the m_OnlineValueDevicesSettings
     */
    public ArrayList<OnlineValueIniData> getOnlineValueDevicesSettings() {
        return m_OnlineValueDevicesSettings;
    }

    /**
     * @param onlineValueDevicesSettings the m_OnlineValueDevicesSettings to set
     */
    public void setOnlineValueDevicesSettings(ArrayList<OnlineValueIniData> onlineValueDevicesSettings) {
        this.m_OnlineValueDevicesSettings = onlineValueDevicesSettings;
    }

    @Override
    public String toString() {
        return "OnlineValuesIniResponse{" + "m_OnlineValueDevicesSettings=" + m_OnlineValueDevicesSettings + '}';
    }

    
    
}
