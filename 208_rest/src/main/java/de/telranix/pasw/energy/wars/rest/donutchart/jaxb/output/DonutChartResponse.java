/*
 * Top-level JSON response holding one DonutChartGroup per GroupSetting, in request order.
 * DonutChartCalc sets the list once, in calculate.
 */
package de.telranix.pasw.energy.wars.rest.donutchart.jaxb.output;

import java.util.List;

/**
 * Response for the DonutChart Calculation<br>
 */
public class DonutChartResponse
{

    // ---------- Fields ----------

    private List<DonutChartGroup> m_Groups;

    // ---------- Construction / Initialization ----------

    public DonutChartResponse()
    {
    }

    // ---------- Public Interface ----------

    public List<DonutChartGroup> getGroups()
    {
        return m_Groups;
    }

    public void setGroups(List<DonutChartGroup> groups)
    {
        m_Groups = groups;
    }

    // ---------- Overridden Methods ----------

    @Override
    public String toString()
    {
        return "DonutChartResponse{" + "m_Groups=" + m_Groups + '}';
    }

}
