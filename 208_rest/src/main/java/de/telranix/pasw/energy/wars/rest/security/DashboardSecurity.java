/*
 * Serves the allowed dashboards of one user at security/user/{uid}/dashboard and supplies the
 * dashboard-specific prefixes, uid and subject that DashboardSecurityBase needs. The allowed list
 * joins the dashboards the user holds directly through roles with every item of the dashboard
 * groups allowed for the same uid. rewrite builds an instance outside any request so that the role
 * structure can be rebuilt for a given subject and uid.
 */
package de.telranix.pasw.energy.wars.rest.security;

import de.telranix.pasw.energy.wars.rest.dashboard.DashboardResource;
import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISubject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

/**
 * Security for dashboard.
 */
@Path("security/user/{uid}/dashboard")
public class DashboardSecurity extends DashboardSecurityBase {

    private static final Logger LOGGER = Logger.getLogger(DashboardSecurity.class.getName());
    /**
     * The base class builds permission names as this prefix, a dashboard id, a colon and a CRUD
     * name, for example "ENERGY:DASHBOARD:42:READ".
     */
    protected static final String PERMISSION_PREFIX = "ENERGY:DASHBOARD:";
    /**
     * The base class turns this into the per-project role prefix "_DASHBOARD_" + lower-cased
     * project name + "_".
     */
    protected static final String ROLE_PREF_DASHBOARD = "_DASHBOARD";
    /**
     * This is used on its own, with no project part, as the name of the catch-all role that grants
     * every dashboard.
     */
    protected static final String ROLE_PREF_DASHBOARD_ALL = "_ALL_DASHBOARD";

    /**
     * JAX-RS fills this from the path for request instances, and rewrite and setUid set it
     * directly.
     */
    @PathParam("uid")
    private long m_Id;

    /**
     * This stays null for request instances; only rewrite sets it. The base class then falls back
     * to the current subject.
     */
    private ISubject m_Subject;

    public static void rewrite(ISubject subject, long uid) throws JanSecurityException {
        DashboardSecurity dashboardSecurity = new DashboardSecurity();
        dashboardSecurity.m_Id = uid;
        dashboardSecurity.m_Subject = subject;
        dashboardSecurity.rewriteBase();
    }

    @Override
    public List<String> getAllowedDashboardsWithoutSecurity() throws SecurityRealmException {
        // The base class returns the names of the user's dashboard roles with the project role
        // prefix stripped off, which leaves the dashboard ids.
        List<String> singleAllowedDashboards = super.getAllowedDashboardsWithoutSecurity();
        LOGGER.log(Level.FINEST, "*** Assigned Single Dashboards: {0}", singleAllowedDashboards);

        List<String> allDashboardFromAllowedGroups = getDashboardsForGroups();

        // Collecting into a set drops duplicates, so a dashboard that is assigned both directly
        // and through a group appears once. The resulting order is not defined.
        Set<String> joinedDashboards
            = Stream.concat(singleAllowedDashboards.stream(), allDashboardFromAllowedGroups.stream())
                .collect(Collectors.toSet());
        List<String> joinedDashboardList = new ArrayList<>(joinedDashboards);

        LOGGER.log(Level.FINE, "*** All assigned Dashboards: {0}", joinedDashboardList);
        return joinedDashboardList;
    }

    /**
     * The groups are resolved for the same uid and each one is expanded into its items. Duplicates
     * across groups are kept here and are removed by the caller.
     */
    private List<String> getDashboardsForGroups() throws SecurityRealmException {
        DashboardGroupSecurity dashboardGroupSecurity = new DashboardGroupSecurity();
        dashboardGroupSecurity.setUid(m_Id);
        List<String> dashboardGroups = dashboardGroupSecurity.getAllowedDashboardsWithoutSecurity();
        return dashboardGroups.stream()
            .map(group -> new DashboardResource().getGroupItems(group))
            .flatMap(Collection::stream)
            .collect(Collectors.toList());
    }

    @Override
    long getUid() {
        return m_Id;
    }

    @Override
    ISubject getSubject() {
        return m_Subject;
    }

    @Override
    public void setUid(long id) {
        m_Id = id;
    }

    @Override
    String getPermissionPrefix() {
        return PERMISSION_PREFIX;
    }

    @Override
    String getRolePrefix() {
        return ROLE_PREF_DASHBOARD;
    }

    @Override
    String getRolePrefixAll() {
        return ROLE_PREF_DASHBOARD_ALL;
    }

    /**
     * The base class assigns the catch-all role only when the dashboard list is empty and this
     * count is 0. Templates allowed for the same uid therefore suppress that role.
     */
    @Override
    public int getPartnerCount() throws SecurityRealmException {
        TemplateSecurity templateSecurity = new TemplateSecurity();
        templateSecurity.setUid(m_Id);
        return templateSecurity.getAllowedDashboardsWithoutSecurity().size();
    }

}
