/*
 * Result for one group: the id from the matching GroupSetting, one PieChartItem per device value,
 * the sum of those item values, and a display text for that sum. GroupCalcIValue fills all four
 * fields, and the text includes a unit only when all items share one.
 */
package de.telranix.pasw.energy.wars.rest.donutchart.jaxb.output;

import de.telranix.pasw.energy.wars.rest.model.jaxb.piechart.output.PieChartItem;

import java.util.List;

/**
 * Result Group for DonutChart Calculation<br>
 */
public class DonutChartGroup
{

    // ---------- Fields ----------

    private Integer m_GroupId;

    private List<PieChartItem> m_ChartItems;

    /**
     * Sum of the item values; it is 0 when the group has no items.
     */
    private Double m_ValuesSum;

    private String m_Text;

    // ---------- Construction / Initialization ----------

    public DonutChartGroup()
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

    public List<PieChartItem> getChartItems()
    {
        return m_ChartItems;
    }

    public void setChartItems(List<PieChartItem> chartItems)
    {
        m_ChartItems = chartItems;
    }

    public Double getValuesSum()
    {
        return m_ValuesSum;
    }

    public void setValuesSum(Double valuesSum)
    {
        m_ValuesSum = valuesSum;
    }

    public String getText()
    {
        return m_Text;
    }

    public void setText(String text)
    {
        m_Text = text;
    }

    // ---------- Overridden Methods ----------

    @Override
    public String toString()
    {
        return "DonutChartGroup{" + "m_GroupId=" + m_GroupId + ", m_ChartItems=" + m_ChartItems + ", m_ValuesSum=" + m_ValuesSum
                + ", m_Text=" + m_Text + '}';
    }

}
