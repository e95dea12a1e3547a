/*
 * Works out which dashboards ("templates") a user may use, both those granted to the user directly
 * and those reached through allowed template groups, using the shared permission and role
 * machinery of DashboardSecurityBase. Instances are either created as REST resources, with the
 * user id taken from the path, or created internally with the id set by rewrite or setUid. The
 * template list is the union of the base class's directly assigned templates and the items of each
 * group that TemplateGroupSecurity allows for the same user id, with duplicates removed.
 */
package de.telranix.pasw.energy.wars.rest.security;

import de.telranix.pasw.energy.wars.rest.dashboard.TemplateResource;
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
 * Handles security for Dashboard. Also known as Template.
 *
 */
@Path("security/user/{uid}/template")
public class TemplateSecurity extends DashboardSecurityBase {

    /**
     * FINEST logs the directly assigned list and FINE the combined result, so each part can be
     * traced separately.
     */
    private static final Logger LOGGER = Logger.getLogger(TemplateSecurity.class.getName());

    /**
     * TemplateGroupSecurity uses the same permission prefix and the same "_ALL_TEMPLATE" all-role
     * prefix; only the per-item role prefix ("_TEMPLATE" vs "_TEMPLATE_GROUP") tells the two
     * apart.
     */
    protected static final String PERMISSION_PREFIX = "ENERGY:TEMPLATE:";
    protected static final String ROLE_PREF_DASHBOARD = "_TEMPLATE";
    protected static final String ROLE_PREF_DASHBOARD_ALL = "_ALL_TEMPLATE";

    /**
     * Filled from the {uid} path segment for REST requests; internal callers set it through
     * rewrite or setUid instead.
     */
    @PathParam(value = "uid")
    private long m_Id;

    /**
     * Set only by rewrite; a resource instance created for a REST request keeps it null unless it
     * is set elsewhere.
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
        // A fresh instance is used because the id and subject are instance fields that rewriteBase
        // reads through getUid and getSubject.
        TemplateSecurity templatesec = new TemplateSecurity();
        templatesec.m_Id = id;
        templatesec.m_Subject = subject;
        templatesec.rewriteBase();
    }

    @Override
    public List<String> getAllowedDashboardsWithoutSecurity() throws SecurityRealmException {
        // The base class's result holds only templates assigned to the user directly; group
        // membership is added below.
        List<String> singleAllowedTemplates = super.getAllowedDashboardsWithoutSecurity();

        LOGGER.log(Level.FINEST, "*** Assigned Single Templates: {0}", singleAllowedTemplates);

        // Uses the same uid, so group access is evaluated for the same user.
        List<String> allTemplatesFromAllowedGroups = getTemplatesForGroups();
        // join lists
        // use set because User can receive same element twice
        Set<String> joinedTemplates = Stream.concat(singleAllowedTemplates.stream(), 
                allTemplatesFromAllowedGroups.stream()).collect(Collectors.toSet());
        // The set removes a template reached both directly and through a group, so singles [a, b]
        // and group items [b, c] give a, b, c; Collectors.toSet gives no order, so the list order
        // can differ between calls.
        List<String> joinedTemplateList = new ArrayList<> (joinedTemplates);
        
        LOGGER.log(Level.FINE, "*** All assigned Templates: {0}", joinedTemplateList);


        return joinedTemplateList;
    }

    /**
     * Each group the user may use is expanded into its items through a new TemplateResource; a
     * template in two groups appears twice here and is only deduplicated by the caller.
     */
    private List<String> getTemplatesForGroups() throws SecurityRealmException {
        TemplateGroupSecurity templateGroupSecurity = new TemplateGroupSecurity();
        templateGroupSecurity.setUid(m_Id);
        List<String> templateGroups = templateGroupSecurity.getAllowedDashboardsWithoutSecurity();

        // collect the items of all allowed template groups
        return templateGroups.stream()
                .map(group -> new TemplateResource().getGroupItems(group))
                .flatMap(Collection::stream)
                .collect(Collectors.toList());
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

    @Override
    public int getPartnerCount() throws SecurityRealmException {
        // The partner count is the size of the DashboardSecurity list for the same user id, not a
        // count of templates.
        DashboardSecurity dashboardSecurity = new DashboardSecurity();
        dashboardSecurity.setUid(this.m_Id);
        return dashboardSecurity.getAllowedDashboardsWithoutSecurity().size();

    }

}
