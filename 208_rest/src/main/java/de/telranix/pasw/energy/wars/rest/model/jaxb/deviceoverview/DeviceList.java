/*
 * Holds one page of DeviceInfo rows together with paging numbers (current, row count, total) and a
 * permissions string. setPermissions copies that string onto every row present at the time of the
 * call. getNavigation derives an int from the row count and the total.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.deviceoverview;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType (XmlAccessType.PROPERTY)
public class DeviceList
{

  // The paging values are boxed and start as null, and nothing checks that they agree with the
  // size of m_Rows.
  private Integer m_Current;

  private Integer m_RowCount;

  private Integer m_Total;

  private List<DeviceInfo> m_Rows;

  private String m_Permissions;

  public DeviceList(final List<DeviceInfo> rows) {
    m_Rows = rows;
  }

  public List<DeviceInfo> getRows() {
    return m_Rows;
  }

  public void setRows(final List<DeviceInfo> rows) {
    m_Rows = rows;
  }

  public String getPermissions() {
    return m_Permissions;
  }

  // passes the permissions on to every row
  public void setPermissions(final String perms) {
    // Throws NullPointerException when the rows are null; rows added after this call do not get
    // the value.
    m_Permissions = perms;
    m_Rows.forEach(di -> di.setPermissions(perms));
  }

  public Integer getCurrent() {
    return m_Current;
  }

  public void setCurrent(final Integer current) {
    m_Current = current;
  }

  public Integer getRowCount() {
    return m_RowCount;
  }

  public void setRowCount(final Integer rowCount) {
    m_RowCount = rowCount;
  }

  public Integer getTotal() {
    return m_Total;
  }

  public void setTotal(final Integer total) {
    m_Total = total;
  }

  public int getNavigation() {
    // Returns 2 when fewer rows than the total are held, otherwise 0. For example, a row count of
    // 10 of a total of 25 gives 2, and 25 of 25 gives 0. Both values must be set first, because
    // unboxing a null throws.
    return (m_RowCount < m_Total) ? (2) : (0);
  }

  @Override
  public String toString() {
    return "DeviceList{" +
      "m_Current=" + this.m_Current +
      ", m_RowCount=" + this.m_RowCount +
      ", m_Total=" + this.m_Total +
      ", m_Rows=" + this.m_Rows +
      ", m_Permissions=" + this.m_Permissions + "}";
  }

}
