/*
 * Wraps one page of OverviewKpi rows together with paging counters for current position, rows
 * shown and total rows. JAXB serializes it through property accessors. getNavigation derives a
 * flag from the counters.
 */
package de.telranix.pasw.energy.wars.rest.kpi.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType( XmlAccessType.PROPERTY )
public class OverviewKpiList
{
    private Integer m_Current;
    private Integer m_RowCount;
    private Integer m_Total;
    private List<OverviewKpi> m_Rows;

    /**
     * Only the rows are set here. The three counters stay null until their setters run, and the
     * rows list is kept by reference.
     */
    public OverviewKpiList( final List<OverviewKpi> l )
    {
        this.m_Rows = l;
    }

    public List<OverviewKpi> getRows()
    {
        return m_Rows;
    }

    public void setRows( final List<OverviewKpi> rows )
    {
        this.m_Rows = rows;
    }

    public Integer getCurrent()
    {
        return m_Current;
    }

    public void setCurrent( final Integer current )
    {
        this.m_Current = current;
    }

    public Integer getRowCount()
    {
        return m_RowCount;
    }

    public void setRowCount( final Integer rowCount )
    {
        this.m_RowCount = rowCount;
    }

    public Integer getTotal()
    {
        return m_Total;
    }

    public void setTotal( final Integer total )
    {
        this.m_Total = total;
    }

    /**
     * Returns 2 when fewer rows are shown than exist in total, for example 10 of 25, and 0
     * otherwise. Both Integer counters are unboxed, so calling this before setRowCount and
     * setTotal throws NullPointerException.
     */
    public int getNavigation()
    {
        return m_RowCount < m_Total ? 2 : 0;
    }

    @Override
    public String toString()
    {
        return "OverviewKpiList{" +
            "m_Current=" + m_Current +
            ", m_RowCount=" + m_RowCount +
            ", m_Total=" + m_Total +
            ", m_Rows=" + m_Rows +
            '}';
    }
}
