/*
 * Wraps one page of UserInfo rows for a list response, together with paging counters and a
 * permissions string, all bound by JAXB through its accessors. The rows come in through the
 * constructor or setRows. The only computed value is getNavigation, which compares the row count
 * against the total.
 */
package de.telranix.pasw.energy.wars.rest.usereditor.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class UserListEntity {
    
  private Integer m_Current;
  private Integer m_RowCount;
  private Integer m_Total;
  private List<UserInfo> m_Rows;
  private String m_Permissions;

  public UserListEntity(List<UserInfo> rows) {
    m_Rows = rows;
  }

  public List<UserInfo> getRows() {
    return m_Rows;
  }

  public void setRows(List<UserInfo> rows) {
    this.m_Rows = rows;
  }

  public String getPermissions() {
    return m_Permissions;
  }

  public void setPermissions(String perms) {
    this.m_Permissions = perms;
  }

  public Integer getCurrent() {
    return m_Current;
  }

  public void setCurrent(Integer current) {
    this.m_Current = current;
  }

  public Integer getRowCount() {
    return m_RowCount;
  }

  public void setRowCount(Integer rowCount) {
    this.m_RowCount = rowCount;
  }

  public Integer getTotal() {
    return m_Total;
  }

  public void setTotal(Integer total) {
    this.m_Total = total;
  }

  /**
   * Unboxes both counters, so a null m_RowCount or m_Total throws NullPointerException. For
   * example, 10 rows of 25 total yields 2, while 25 of 25 yields 0.
   */
  public int getNavigation() {
    return m_RowCount < m_Total ? 2 : 0;
  }
  
  @Override
  public String toString() {
    return "UserListEntity{" + "m_Current=" + m_Current + ", m_RowCount=" + m_RowCount + ", m_Total=" + m_Total + ", m_Rows=" + m_Rows + ", m_Permissions=" + m_Permissions + '}';
  }
  
}
