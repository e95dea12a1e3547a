/*
 * Service that answers which dashboard and template ids the logged-in user may see, and records
 * newly created dashboards for that user. The user id comes from the Shiro subject's principal.
 * DashboardSecurity or TemplateSecurity objects are created per call, given that id, and then read
 * or rewrite the stored id list. Ids containing an underscore count as graph designer dashboards,
 * and all others as legacy ones. The queries return an empty list when no user is logged in.
 */
package de.telranix.pasw.energy.wars.rest.security;

import de.telranix.pasw.energy.api.IAllowedGraphdesignerDashboards;
import de.telranix.pasw.energy.wars.rest.dashboard.DashboardResource;
import de.telranix.pasw.energy.wars.rest.usereditor.Util;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.exceptions.SecurityRealmNeededException;
import de.telranix.pasw.security.spi.model.HasId;
import de.telranix.pasw.security.spi.model.IUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.openide.util.lookup.ServiceProvider;

/**
 * Registered in the NetBeans lookup, so callers obtain it through the
 * IAllowedGraphdesignerDashboards interface.
 */
@ServiceProvider(service = IAllowedGraphdesignerDashboards.class)
public class AllowedGraphdesignerDashboards implements IAllowedGraphdesignerDashboards {
    /**
     * Whether this string occurs in an id decides its mode: "7_12" is treated as a graph designer
     * dashboard, "42" as a legacy one.
     */
    private final String PROJECT_DASHBOARD_ID_SEPARATOR = "_";

    private static final Logger LOGGER = Logger.getLogger(AllowedGraphdesignerDashboards.class.getName());

    /**
     * Yields null when there is no subject, when the principal is not an IUser, or when the user's
     * id is null.
     */
    private Long getUserId() {
        return Optional.ofNullable(SecurityUtils.getSubject())
                .map(Subject::getPrincipal).filter(x -> x instanceof IUser)
                .map(c -> (IUser) c)
                .map(HasId::getId)
                .orElse(null);
    }

    /**
     * Get the currently logged in user
     *
     * @return the user or null if there is none
     */
    public IUser getUser() {
        return Optional.ofNullable(SecurityUtils.getSubject())
                .map(Subject::getPrincipal).filter(x -> x instanceof IUser)
                .map(c -> (IUser) c).orElse(null);
    }

    /**
     * Get a list with ids of allowed icpp dashboard
     *
     * @return List with unique ids
     */
    public List<String> getAllowedGraphdesignerDashboards() {
        return getDashboards(DashboardMode.GraphDesigner);
    }

    /**
     * Get a list with ids of allowed dashboards and templates
     *
     * @return List with unique ids
     */
    public List<String> getAllowedDashboardsAndTemplates() {
        // Legacy dashboards come first, then templates, in a new mutable list; either part may be
        // empty.
        List<String> dashboards = getDashboards(DashboardMode.Legacy);
        List<String> templates = getTemplates();

        List<String> result = new ArrayList<>();
        result.addAll(dashboards);
        result.addAll(templates);
        return result;
    }

    /**
     * Add a new dashboard to the list of allowed dashboards.
     *
     * @param itemId id of the dashboard to add
     */
    public void addToAllowedGraphDesignerDashboards(String itemId) {
        final Long userID = getUserId();
        //not supposed to happen!
        if (userID == null) {
            LOGGER.log(Level.WARNING, "could not get user for saving new dashboard to allowed");
            return;
        }
        // The global lock serializes this read, modify and write of the stored list with other
        // code holding the same lock, so concurrent additions do not overwrite each other.
        synchronized (Util.getGlobalLock()) {
            try {
                //save the dashboard securely to the allowed dashboards
                DashboardSecurityBase dSecurity = new DashboardSecurity();
                dSecurity.setUid(userID);

                var storedDashboards = dSecurity.getAllowedDashboardsWithoutSecurity();
                var allowedLegacyDashboards = storedDashboards.stream().filter(id -> !id.contains(PROJECT_DASHBOARD_ID_SEPARATOR)).toList();
                // The stored list is rebuilt with legacy ids first, then graph designer ids, with
                // the new id last. For example, stored [a_1, 5, b_2] plus c_3 becomes [5, a_1,
                // b_2, c_3]. The new id is appended without checking for an existing copy or for
                // the separator.
                var allowedNewDashboards = new ArrayList<>(storedDashboards.stream().filter(id -> id.contains(PROJECT_DASHBOARD_ID_SEPARATOR)).toList());
                allowedNewDashboards.add(itemId);
                var all = Stream.concat(allowedLegacyDashboards.stream(), allowedNewDashboards.stream()).toList();

                // Writes the whole rebuilt list back in place of the stored one.
                dSecurity.setAllowedDashboardsWithoutSecurity(all);
            } catch (SecurityRealmException | SecurityRealmNeededException e) {
                // Failures are logged only, so the caller gets no signal that the id was not
                // recorded.
                Logger.getLogger(DashboardResource.class.getName()).log(Level.WARNING, "Could not add dashboard to allowedDashboards", e);
            }
        }
    }

    /**
     * Get a list with ids of allowed dashboards
     *
     * @return List with unique ids
     */
    private List<String> getDashboards(DashboardMode dashboardMode) {
        List<String> dashboardList = new ArrayList<>();
        final Long userID = getUserId();
        //not supposed to be empty!
        if (userID == null) {
            LOGGER.log(Level.WARNING, "could not get user for loading dashboards");
            // Collections.EMPTY_LIST is a shared immutable list, so unlike the ArrayList returned
            // otherwise, callers cannot add to it.
            return Collections.EMPTY_LIST;
        }
        try {
            //get allowed dashboards
            DashboardSecurityBase dSecurity = new DashboardSecurity();
            dSecurity.setUid(userID);
            // Filtered ids are returned only if this partner count is non-zero or the stored list
            // is non-empty.
            boolean templatesSecured = dSecurity.getPartnerCount() != 0;
            var allowedDashboardsWithoutSecurity = dSecurity.getAllowedDashboardsWithoutSecurity();
            var allowedDashboardsFiltered = allowedDashboardsWithoutSecurity.stream().filter((dashboardId) -> {
                boolean isNewDashboard = dashboardId.contains(PROJECT_DASHBOARD_ID_SEPARATOR);
                // The default branch covers no current DashboardMode constant.
                return switch (dashboardMode) {
                    case GraphDesigner ->
                        isNewDashboard;
                    case Legacy ->
                        !isNewDashboard;
                    default ->
                        false;
                };
            }).collect(Collectors.toList());
            LOGGER.log(Level.FINE, "!!! Allowed Dashboards for Mode: {0} => {1}", new Object[]{dashboardMode, allowedDashboardsFiltered});
            /*
            Dashboards are only returned if templates or dashboards are secured
             */
            boolean shouldReturnAnyDashboards;
            boolean dashboardsSecured = !allowedDashboardsWithoutSecurity.isEmpty();
            shouldReturnAnyDashboards = templatesSecured || dashboardsSecured;

            if (shouldReturnAnyDashboards) {
                dashboardList.addAll(allowedDashboardsFiltered);
            }
        } catch (SecurityRealmException ex) {
            // On a realm error the method returns the still empty list after logging.
            Logger.getLogger(DashboardResource.class.getName()).log(Level.WARNING, "Could not add dashboard to allowedDashboards", ex);
        }
        return dashboardList;
    }

    private List<String> getTemplates() {
        List<String> templateList = new ArrayList<>();
        final Long userID = getUserId();
        //not supposed to be empty!
        if (userID == null) {
            LOGGER.log(Level.WARNING, "could not get user for loading templates");
            return Collections.EMPTY_LIST;
        }
        try {

            //get allowed templates
            DashboardSecurityBase tSecurity = new TemplateSecurity();
            tSecurity.setUid(userID);
            // Templates are returned if this partner count is non-zero or the stored template list
            // is non-empty.
            boolean dashboardsSecured = tSecurity.getPartnerCount() != 0;
            var allowedTemplates = tSecurity.getAllowedDashboardsWithoutSecurity();
            boolean templatesSecured = !tSecurity.getAllowedDashboardsWithoutSecurity().isEmpty();
            /*
            Templates are only returned if dashboards or templates are secured
             */
            boolean shouldReturnAnyTemplates;
            shouldReturnAnyTemplates = dashboardsSecured || templatesSecured;

            if (shouldReturnAnyTemplates) {
                templateList.addAll(allowedTemplates);
            }
        } catch (SecurityRealmException ex) {
            Logger.getLogger(DashboardResource.class.getName()).log(Level.WARNING, "Could not add template to allowedDashboards", ex);
        }

        return templateList;
    }

    /**
     * Selects which part of the stored list getDashboards keeps.
     */
    private enum DashboardMode {
        GraphDesigner,
        Legacy
    }
}
