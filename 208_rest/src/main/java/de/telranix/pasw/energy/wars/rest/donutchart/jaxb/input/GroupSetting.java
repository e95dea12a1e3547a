/*
 * Describes one requested donut group: an id that is echoed back in the matching result group, and
 * the device entries to chart.
 */
package de.telranix.pasw.energy.wars.rest.donutchart.jaxb.input;

import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommonIValue;

import java.util.List;
import java.util.stream.Collectors;

public class GroupSetting
{

    // ---------- Fields ----------

    private Integer              m_GroupId;

    private List<DeviceDonutIValue> m_DeviceValues;

    // ---------- Construction / Initialization ----------

    public GroupSetting()
    {
    }

    // ---------- Public Interface ----------

    public Integer getGroupId()
    {
        return m_GroupId;
    }

    public void setGroupId(Integer groupId)
    {
        m_GroupId = groupId;
    }

    public List<DeviceDonutIValue> getDeviceValues()
    {
        return m_DeviceValues;
    }
    
    /**
     * Maps the device entries to their DeviceCommonIValue in list order and drops the colors;
     * GroupCalcIValue passes this list to its base class. Each call builds a new list.
     */
    public List<DeviceCommonIValue> getDeviceCommonIValue()
    {
        return m_DeviceValues.stream().map(map -> map.getDeviceCommonIValue()).collect(Collectors.toList());
    }
    

    public void setDeviceValues(List<DeviceDonutIValue> deviceValues)
    {
        m_DeviceValues = deviceValues;
    }

    // ---------- Overridden Methods ----------

    @Override
    public String toString()
    {
        return "GroupSetting{" + "m_GroupId=" + m_GroupId + ", m_DeviceValues=" + m_DeviceValues + '}';
    }

}
