/*
 * Mutable holder for a list of DeviceValueCommon entries, with a getter, a setter and a toString
 * that prints the list; the list reference is stored as given.
 */
package de.telranix.pasw.energy.wars.rest.energyvalues.input;

import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;

import java.util.List;

public class EnergyValuesRequest {
    private List<DeviceValueCommon> m_DeviceValues;

    public List<DeviceValueCommon> getDeviceValues() {
        return m_DeviceValues;
    }

    public void setDeviceValues(List<DeviceValueCommon> deviceValues) {
        m_DeviceValues = deviceValues;
    }

    @Override
    public String toString() {
        return "EnergyValuesRequest{" +
                "m_DeviceValues=" + m_DeviceValues +
                '}';
    }
}
