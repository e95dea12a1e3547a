/*
 * Wraps a list of UserInfo rows with paging counters and a permissions string for JAXB output.
 * getNavigation derives a flag from the counters.
 */
package de.telranix.pasw.energy.wars.rest.usereditor.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType( XmlAccessType.PROPERTY )
public class UserListEntity {

    private Integer m_Current;

    private Integer m_RowCount;

    private Integer m_Total;

    private List<UserInfo > m_Rows;

    private String m_Permissions;

    /**
     * The list is stored as given, so later changes to the caller's list show up in the rows.
     */
    public UserListEntity(List<UserInfo > l) {
        m_Rows = l;
    }

    public List<UserInfo > getRows() {
        return m_Rows;
    }

    public void setRows(List<UserInfo > rows) {
        m_Rows = rows;
    }

    public String getPermissions() {
        return m_Permissions;
    }

    public void setPermissions(String perms) {
        m_Permissions = perms;
    }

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

    /**
     * Returns 2 when fewer rows are shown than exist in total, and 0 otherwise. For example, a
     * rowCount of 10 with a total of 25 gives 2, while 25 of 25 gives 0. Both counters are
     * unboxed, so calling this before setRowCount and setTotal throws a NullPointerException.
     */
    public int getNavigation() {
        if ( m_RowCount < m_Total ) {
            return 2;
        }
        return 0;
    }

    @Override
    public String toString() {
        return "UserListEntity{" + "m_Current=" + m_Current + ", m_RowCount=" + m_RowCount + ", m_Total=" + m_Total + ", m_Rows=" + m_Rows + ", m_Permissions=" + m_Permissions + '}';
    }

    

}
