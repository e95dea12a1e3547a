/*
 * Carries one page of energy entities plus three paging counters, exposed to JAXB through the
 * getters and setters because the access type is PROPERTY. Callers pass the rows to the
 * constructor and set the counters separately, and toString prints all four values.
 */
package de.telranix.pasw.energy.wars.rest.dashboard;

import de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard.IEnergyEntity;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class EntityList
{

  public EntityList(List<? extends IEnergyEntity> rows) {
    this.m_Rows = rows;
  }

  /**
   * -- GETTER --
   * @return Returns the rows.

   */
  public List<? extends IEnergyEntity> getRows() {
    return m_Rows;
  }

  /**
   * -- SETTER --
   * @param rows The rows to set.

   */
  public void setRows(List<? extends IEnergyEntity> rows) {
    this.m_Rows = rows;
  }

  private List<? extends IEnergyEntity> m_Rows;
  private Integer m_Current;
  private Integer m_RowCount;
  private Integer m_Total;
  public Integer getCurrent() {
    return m_Current;
  }

  public void setCurrent(Integer current) {
    m_Current = current;
  }

  public Integer getRowCount() {
    return m_RowCount;
  }

  public void setRowCount(Integer rowCount) {
    m_RowCount = rowCount;
  }

  public Integer getTotal() {
    return m_Total;
  }

  public void setTotal(Integer total) {
    m_Total = total;
  }

  public int getNavigation() {
    // Returns 2 when fewer rows were delivered than exist in total, else 0; for example rowCount
    // 10 and total 25 give 2, while 25 and 25 give 0.
    return m_RowCount < m_Total ? 2 : 0 ;

  }

  @Override
  public String toString()
  {
    return "EntityList{" + "m_Current=" + m_Current + ", m_RowCount=" + m_RowCount + ", m_Total=" + m_Total + ", m_Rows=" + m_Rows + '}';
  }
}
