package de.telranix.pasw.energy.wars.rest.security;

import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISubject;

import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

/**
 * DashboardGroupSecurity
 *
 * Use this service to save rights for groups to allowed Dashboards.
 */
@Path("security/user/{uid}/dashboardgroup")
public class DashboardGroupSecurity extends DashboardSecurityBase {

    /**
     * Use this method to rewrite rights for a group without a new Http Request.
     *
     * @param subject save rights for this subject
     * @param uid id whose dashboard security is rewritten
     * @throws JanSecurityException thrown in case rewriting the rights failed
     */
    public static void rewrite(final ISubject subject, final long uid) throws JanSecurityException {
        // This instance is built directly rather than per request, so the id and subject are set
        // by hand before rewriteBase runs.
        final DashboardGroupSecurity dashboardGroupSecurity = new DashboardGroupSecurity();
        dashboardGroupSecurity.m_Id = uid;
        dashboardGroupSecurity.m_Subject = subject;
        dashboardGroupSecurity.rewriteBase();
    }

    /*
        Use permission pattern
     */
    protected static final String PERMISSION_PREFIX_GROUPS = "ENERGY:DASHBOARD:";

    /*
        Use ROLE PREF patterns
     */
    protected static final String ROLE_PREF_DASHBOARD_GROUP = "_DASHBOARD_GROUP";
    protected static final String ROLE_PREF_DASHBOARD_ALL = "_ALL_DASHBOARD";

    /**
     * Filled from the {uid} path segment when the instance serves a request.
     */
    @PathParam("uid")
    private long m_Id;

    /**
     * Assigned only in rewrite within this class.
     */
    private ISubject m_Subject;

    /*
    * Implement base methods derived from DashboardSecurityBase
     */
    @Override
    long getUid() {
        return m_Id;
    }

    @Override
    ISubject getSubject() {
        return m_Subject;
    }

    @Override
    public void setUid(long partnerId) {
        m_Id = partnerId;
    }

    @Override
    String getPermissionPrefix() {
        return PERMISSION_PREFIX_GROUPS;
    }

    @Override
    String getRolePrefix() {
        return ROLE_PREF_DASHBOARD_GROUP;
    }

    @Override
    String getRolePrefixAll() {
        return ROLE_PREF_DASHBOARD_ALL;
    }

    /**
     * Counts the allowed templates for the same id through TemplateGroupSecurity, so a non-zero
     * result means templates are secured for this group.
     */
    @Override
    public int getPartnerCount() throws SecurityRealmException {
        final TemplateGroupSecurity templateSecurity = new TemplateGroupSecurity();
        templateSecurity.setUid(m_Id);
        return templateSecurity.getAllowedDashboardsWithoutSecurity().size();
    }

}
