package de.telranix.pasw.energy.wars.rest.kpi.jaxb;

import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Used as special list as json answer from the Rest-Service.
 *
 * The rows contains the KPIs in the actual page.
 *
 */
@SuppressWarnings("checkstyle:RedundantModifier")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class KpiList
{
	private Integer m_Current;
	private Integer m_RowCount;
	private Integer m_Total;

	private List<JaxbKPI> m_Rows;

	public KpiList(List<JaxbKPI> rows)
	{
		this.m_Rows = rows;
	}

	/**
	 * @return the rows
	 */
	public List<JaxbKPI> getRows()
	{
		return m_Rows;
	}

	/**
	 * @param rows the rows to set
	 */
	public void setRows(List<JaxbKPI> rows)
	{
		this.m_Rows = rows;
	}

	/**
	 * @return the current
	 */
	public Integer getCurrent()
	{
		return m_Current;
	}

	/**
	 * @param current the current to set
	 */
	public void setCurrent(Integer current)
	{
		this.m_Current = current;
	}

	/**
	 * @return the rowCount
	 */
	public Integer getRowCount()
	{
		return m_RowCount;
	}

	/**
	 * @param rowCount the rowCount to set
	 */
	public void setRowCount(Integer rowCount)
	{
		this.m_RowCount = rowCount;
	}

	/**
	 * @return the total
	 */
	public Integer getTotal()
	{
		return m_Total;
	}

	/**
	 * @param total the total to set
	 */
	public void setTotal(Integer total)
	{
		this.m_Total = total;
	}

	/**
	 * @return 0 if all KPIs shown, 2 if there are more KPIs available
	 */
	public int getNavigation()
	{
		return m_RowCount < m_Total ? 2 : 0;
	}

}
