/*
 * Pairs one device with a prefix string as a single entry of a min/max values request, and
 * MinMaxValuesRequest collects these entries. JAXB binds both properties through their getters and
 * setters, and both stay null until set.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.minmaxvalues.input;

import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommon;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class MinMaxValuesItem {

    /**
     * Device common
     */
    private DeviceCommon m_MinMaxValuesItemDevice;
    /**
     * Prefix
     */
    private String m_Prefix;

    public DeviceCommon getMinMaxValuesItemDevice() {
        return m_MinMaxValuesItemDevice;
    }

    public void setMinMaxValuesItemDevice(DeviceCommon minMaxValuesItemDevice) {
        m_MinMaxValuesItemDevice = minMaxValuesItemDevice;
    }

    public String getPrefix() {
        return m_Prefix;
    }

    public void setPrefix(String prefix) {
        m_Prefix = prefix;
    }

    /**
     * Prints both fields, with the device shown through its own toString; unset fields print as
     * null.
     */
    @Override
    public String toString() {
        return "MinMaxValuesItem{" + "m_MinMaxValuesItemDevice=" + m_MinMaxValuesItemDevice + ", m_Prefix=" + m_Prefix + '}';
    }
}
