/*
 * Holds one device entry of a donut-chart group as read from the request: a color string and the
 * DeviceCommonIValue naming the value to chart. GroupSetting.getDeviceCommonIValue reads only the
 * DeviceCommonIValue, so the group calculation does not see the color.
 */
package de.telranix.pasw.energy.wars.rest.donutchart.jaxb.input;

import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommonIValue;

public class DeviceDonutIValue
{

    // ---------- Fields ----------

    private String             m_Color;

    private DeviceCommonIValue m_DeviceCommonIValue;

    // ---------- Construction / Initialization ----------

    public DeviceDonutIValue()
    {
    }

    // ---------- Public Interface ----------

    public String getColor()
    {
        return m_Color;
    }

    public void setColor(String color)
    {
        m_Color = color;
    }

    public DeviceCommonIValue getDeviceCommonIValue()
    {
        return m_DeviceCommonIValue;
    }

    public void setDeviceCommonIValue(DeviceCommonIValue deviceCommonIValue)
    {
        m_DeviceCommonIValue = deviceCommonIValue;
    }

    // ---------- Overridden Methods ----------

    @Override
    public String toString()
    {
        return "DeviceDonutIValue{" + "m_Color=" + m_Color + ", m_DeviceCommonIValue=" + m_DeviceCommonIValue + '}';
    }

}
