package de.telranix.pasw.energy.wars.rest.projects.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A model object that contains information about existing projects.
 *
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProjectList {

    /**
     * Boxed Integers: each stays null until its setter runs, and getNavigation cannot handle null.
     */
    private Integer m_Current;

    private Integer m_RowCount;

    private Integer m_Total;

    private List<ProjectInfo> m_Rows;

    /**
     * Stores the given list itself, without copying it. Current, row count and total stay null.
     */
    public ProjectList(List<ProjectInfo> rows) {
        m_Rows = rows;
    }

    public List<ProjectInfo> getRows() {
        return m_Rows;
    }

    /**
     * Set a list of project for each a information exists to this information
     * object.
     *
     * @param rows given list of projects
     */
    public void setRows(List<ProjectInfo> rows) {
        m_Rows = rows;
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
     * Get the navigation indicator.
     *
     * @return 2 if the row count is less than the total, otherwise 0
     */
    public int getNavigation() {
        // Both values are unboxed here, so setRowCount and setTotal must have been called first or
        // this throws NullPointerException. Example: row count 10 of total 25 gives 2; row count
        // 25 of total 25 gives 0.
        if (m_RowCount < m_Total) {
            return 2;
        }
        return 0;
    }

    /**
     * Writes all members of this object as string.
     *
     * @return project list info as string
     */
    @Override
    public String toString() {
        return "ProjectList{"
                + "m_Current=" + m_Current
                + ", m_RowCount=" + m_RowCount
                + ", m_Total=" + m_Total
                + ", m_Rows=" + m_Rows
                + '}';
    }

}
