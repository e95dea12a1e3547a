/*
 * Wraps a list of DashboardInfo entries together with two permission strings that apply to the
 * list as a whole, and exposes them to JAXB through getter and setter pairs. The list is handed in
 * at construction and can be replaced later with setDashboards. The object keeps the reference it
 * is given, not a copy of the list.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType (XmlAccessType.PROPERTY)
public class DashboardList
{

    // getDashboards hands out this same reference, so a caller that changes the returned list also
    // changes this object's content.
    private List<DashboardInfo> m_Dashboards;

    private String m_Permissions;
    
    private String m_FavoritesPermissions;

    public DashboardList ( List<DashboardInfo> dashboards )
    {
        this.m_Dashboards = dashboards;
    }

    public List<DashboardInfo> getDashboards ( )
    {
        return m_Dashboards;
    }

    public void setDashboards ( List<DashboardInfo> dashboards )
    {
        this.m_Dashboards = dashboards;
    }

    public String getPermissions ( )
    {
        return m_Permissions;
    }

    public void setPermissions ( String readAccess )
    {
        this.m_Permissions = readAccess;
    }

    /**
     * @return the favoritesPermissions
     */
    public String getFavoritesPermissions()
    {
        return m_FavoritesPermissions;
    }

    /**
     * @param favoritesPermissions the favoritesPermissions to set
     */
    public void setFavoritesPermissions ( String favoritesPermissions )
    {
        this.m_FavoritesPermissions = favoritesPermissions;
    }
    
    @Override
    public String toString()
    {
        return "DashboardList{" + 
            "m_Dashboards=" + this.m_Dashboards + 
            ", m_Permissions=" + this.m_Permissions + 
            ", m_FavoritesPermissions=" + this.m_FavoritesPermissions + "}";
    }

}
