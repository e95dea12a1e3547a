package de.telranix.pasw.energy.wars.rest.security;

import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISubject;

import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

/**
 * Handles security for DashboardGroup.
 * Also known as TemplateGroup.
 * 
 */
@Path("security/user/{uid}/templategroup")
public class TemplateGroupSecurity extends DashboardSecurityBase {

    /**
     * Uses the same permission prefix and all-templates role as TemplateSecurity; only the role
     * prefix "_TEMPLATE_GROUP" sets groups apart.
     */
    protected final static String PERMISSION_PREFIX_GROUPS = "ENERGY:TEMPLATE:";
    protected final static String ROLE_PREF_DASHBOARD_GROUP = "_TEMPLATE_GROUP";
    protected final static String ROLE_PREF_DASHBOARD_ALL = "_ALL_TEMPLATE";

    /**
     * Injected from the path when used as a resource; rewrite sets it directly.
     */
    @PathParam(value = "uid")
    private long m_Id;

    /**
     * Only rewrite sets the subject, so an instance created any other way has none.
     */
    private ISubject m_Subject;

    /**
     * method to rewrite a whole user.
     *
     * @param subject The subject for which the permissions shall be checked
     * @param id the id describing the user
     * @throws JanSecurityException if something on the resource was wrong.
     */
    public static void rewrite(final ISubject subject, final long id)
            throws JanSecurityException {
        // The instance is filled by hand because rewriteBase reads the uid and subject through the
        // getters.
        TemplateGroupSecurity grpsec = new TemplateGroupSecurity();
        grpsec.m_Id = id;
        grpsec.m_Subject = subject;
        grpsec.rewriteBase();
    }

    @Override
    long getUid() {
        return this.m_Id;
    }

    @Override
    ISubject getSubject() {
        return this.m_Subject;
    }

    @Override
    public void setUid(long id) {
        this.m_Id = id;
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

    @Override
    public int getPartnerCount() throws SecurityRealmException {
        // The partner count is the number of dashboard groups DashboardGroupSecurity allows for
        // the same user.
        DashboardGroupSecurity dashboardSecurity = new DashboardGroupSecurity();
        dashboardSecurity.setUid(this.m_Id);
        return dashboardSecurity.getAllowedDashboardsWithoutSecurity().size();

    }
}
