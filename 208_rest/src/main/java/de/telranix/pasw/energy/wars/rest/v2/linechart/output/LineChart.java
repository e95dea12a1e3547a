/*
 * Holds the series of one device value for the REST line chart output; it is filled through its
 * setters and written and read by JAXB. With XmlAccessType.PROPERTY, JAXB binds the getter and
 * setter pairs, so the serialized names follow the properties (label, unit, data and so on), not
 * the m_ fields.
 */
package de.telranix.pasw.energy.wars.rest.v2.linechart.output;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Line chart data of one device value: its label (device and value name, also given apart), unit
 * and the [time in ms, value] pairs.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class LineChart {

    private String m_Label;
    private String m_DeviceDisplayName;
    private String m_DeviceValueName;
    private String m_Unit;
    /**
     * Starts as an empty list, so getData is not null unless setData is given null. getData hands
     * out the live list, so pairs added to it become part of the chart.
     */
    private ArrayList<ArrayList<Double>> m_Data = new ArrayList<>();

    public String getLabel() {
        return m_Label;
    }

    public void setLabel(String label) {
        m_Label = label;
    }

    public String getDeviceDisplayName() {
        return m_DeviceDisplayName;
    }

    public void setDeviceDisplayName(String deviceDisplayName) {
        m_DeviceDisplayName = deviceDisplayName;
    }

    public String getDeviceValueName() {
        return m_DeviceValueName;
    }

    public void setDeviceValueName(String deviceValueName) {
        m_DeviceValueName = deviceValueName;
    }

    public String getUnit() {
        return m_Unit;
    }

    public void setUnit(String unit) {
        m_Unit = unit;
    }

    public ArrayList<ArrayList<Double>> getData() {
        return m_Data;
    }

    public void setData(ArrayList<ArrayList<Double>> data) {
        m_Data = data;
    }

    @Override
    public String toString() {
        return "LineChart{" + "m_Label=" + m_Label + ", m_DeviceDisplayName=" + m_DeviceDisplayName + ", m_DeviceValueName=" + m_DeviceValueName + ", m_Unit=" + m_Unit + ", m_Data=" + m_Data + '}';
    }
}
