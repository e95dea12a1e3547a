/*
 * Mutable result holder for one device value, filled by EnergyValuesCalcIValue with one EnergySum
 * per period, a unit, a device name and a value name. Setters store the references they are given.
 */
package de.telranix.pasw.energy.wars.rest.energyvalues.output;

import java.util.List;

/**
 * Represents the energy values of a device for various time intervals
 */
public class EnergyValues {
    /**
     * Holds the very list passed to setEnergySums, so later changes to that list show through the
     * getter.
     */
    private List<EnergySum> m_EnergySums;
    private String m_Unit;
    private String m_DeviceName;
    private String m_ValueName;

    public List<EnergySum> getEnergySums() {
        return m_EnergySums;
    }

    public void setEnergySums(List<EnergySum> energySums) {
        m_EnergySums = energySums;
    }

    public String getUnit() {
        return m_Unit;
    }

    public void setUnit(String unit) {
        m_Unit = unit;
    }

    public String getDeviceName() {
        return m_DeviceName;
    }

    public void setDeviceName(String deviceName) {
        m_DeviceName = deviceName;
    }

    public String getValueName() {
        return m_ValueName;
    }

    public void setValueName(String valueName) {
        m_ValueName = valueName;
    }

    @Override
    public String toString() {
        return "EnergyValues{" +
                "m_EnergySums=" + m_EnergySums +
                ", m_Unit=" + m_Unit +
                ", m_DeviceName=" + m_DeviceName +
                ", m_ValueName=" + m_ValueName +
                '}';
    }
}
