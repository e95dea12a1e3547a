/*
 * Wraps the sankey summaries of one listing with the permissions that apply to the list, exposed
 * to XML binding through its properties.
 */
package de.telranix.pasw.energy.wars.rest.dashboard.sankey;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class SankeyList {

    private List<SankeyInfo> m_Dashboards;
    private String m_Permissions;

    /**
     * Keeps the given list reference without copying it; permissions stay null until set.
     */
    public SankeyList(List<SankeyInfo> l) {
        m_Dashboards = l;
    }

    public List<SankeyInfo> getDashboards() {
        return m_Dashboards;
    }

    public void setDashboards(List<SankeyInfo> dashboards) {
        m_Dashboards = dashboards;
    }

    public String getPermissions() {
        return m_Permissions;
    }

    public void setPermissions(String readAccess) {
        this.m_Permissions = readAccess;
    }

    @Override
    public String toString() {
        return "SankeyList{" + "m_Dashboards=" + m_Dashboards + ", m_Permissions=" + m_Permissions + '}';
    }

}
