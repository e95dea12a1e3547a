/*
 * Request body for the donut chart: a list of group settings, each turned into one result group,
 * and one Period. DonutChartCalc converts that period into the time range shared by all groups. A
 * period outside the set DonutChartCalc allows is rejected with a 400 response.
 */
package de.telranix.pasw.energy.wars.rest.donutchart.jaxb.input;

import de.telranix.pasw.energy.wars.rest.common.Period;

import java.util.List;

/**
 * Structs for reading the request for DonutChart Page <br>
 */
public class DonutChartRequest
{

    // ---------- Fields ----------

    private List<GroupSetting> m_GroupSettings;

    private Period             m_Period;

    // ---------- Construction / Initialization ----------

    public DonutChartRequest()
    {
    }

    // ---------- Public Interface ----------

    public List<GroupSetting> getGroupSettings()
    {
        return m_GroupSettings;
    }

    public void setGroupSettings(List<GroupSetting> groupSettings)
    {
        m_GroupSettings = groupSettings;
    }

    public Period getPeriod()
    {
        return m_Period;
    }

    public void setPeriod(Period period)
    {
        m_Period = period;
    }

    // ---------- Overridden Methods ----------

    @Override
    public String toString()
    {
        return "DonutChartRequest{" + "m_GroupSettings=" + m_GroupSettings + ", m_Period=" + m_Period + '}';
    }

}
