package de.telranix.pasw.energy.wars.rest.security;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.IgnoreAssignAllRolesSetting;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.dashboard.AdDashboardPermission;
import de.telranix.pasw.energy.security.template.AdTemplatesPermission;
import de.telranix.pasw.energy.security.usereditor.UserEditorPermission;
import de.telranix.pasw.energy.wars.rest.MainProject;
import de.telranix.pasw.energy.wars.rest.usereditor.Util;
import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.exceptions.SecurityRealmNeededException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.security.spi.model.HasId;
import de.telranix.pasw.security.spi.model.IPermission;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.realm.SupportedRealm;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.model.Permission;
import de.telranix.pasw.securitycommon.model.Role;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Keeps one role per allowed dashboard, named role prefix + "_" + lowercased project + "_" + id.
 * Each role holds permissions named permission prefix + id + ":" + CRUD.
 */
public abstract class DashboardSecurityBase {

    private static final String CLASS_NAME = DashboardSecurityBase.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
    private static String g_ProjName;

    abstract String getPermissionPrefix();

    abstract String getRolePrefix();

    abstract String getRolePrefixAll();

    abstract long getUid();

    abstract ISubject getSubject();

    public abstract void setUid(long id);

    /**
     * Every construction overwrites the shared static project name. A value set for unit tests
     * takes precedence over the main project directory.
     */
    public DashboardSecurityBase() {
        if (g_ProjectNameFromUnitTest != null) {
            g_ProjName = g_ProjectNameFromUnitTest;
        } else {
            g_ProjName = MainProject.getMainProject().getProjectDirectory().getName();
        }
    }

    /**
     * Returns partner count (dashboards or templates)
     *
     * @return partner count
     * @throws SecurityRealmException
     */
    public abstract int getPartnerCount() throws SecurityRealmException;

    /**
     * This static String is available to modify the project
     * name for unit tests.
     */
    protected static String g_ProjectNameFromUnitTest = null;

    //Writeable security realm.
    private IWritableSecurityRealm m_WriteableRealm;
    private Map<String, List<IRole>> m_RoleByName;
    private Map<String, List<IPermission>> m_PermissionByName;

    protected static String getProjName() {
        return g_ProjName;
    }

    /**
     * Rewrites the role structure of this user.
     *
     * @throws JanSecurityException
     */
    protected void rewriteBase() throws JanSecurityException {
        // Writing back the current assignments regenerates roles and permissions, for example when
        // the user's ENERGY_* roles changed. setAllowedDashboardsWithoutSecurity takes the same
        // monitor again, which Java allows for the same thread.
        synchronized (Util.getGlobalLock()) { // We need this lock if we modify a ROLE OR a USER!
            // The roles might be outdated, we rewrite the role structure.
            List<String> allowedSingleDashboards = getAllowedDashboardsWithoutSecurity();

            setAllowedDashboardsWithoutSecurity(allowedSingleDashboards);
        }
    }

    /**
     * Returns all allowed dashboards
     *
     * @return all allowed dashboards
     * @throws SecurityRealmException
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public List<String> getAllowedDashboards() throws SecurityRealmException {
        boolean isLevelFinerLoggable = LOGGER.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            LOGGER.entering(CLASS_NAME, "getAllowedDashboards");
        }

        // Only the user themselves, or a holder of user-editor READ, may list the assignments.
        Util.isLoggedInUserOrHasPermission(getUid(), UserEditorPermission.READ);

        List<String> res = getAllowedDashboardsWithoutSecurity();
        if (isLevelFinerLoggable) {
            LOGGER.exiting(CLASS_NAME, "getAllowedDashboards", res);
        }
        return res;
    }

    /**
     * Sets allowed dashboards
     *
     * @param dashboardIds
     * @throws SecurityRealmException
     * @throws SecurityRealmNeededException
     */
    @POST
    public void setAllowedDashboards(List<String> dashboardIds) throws SecurityRealmException, SecurityRealmNeededException {
        boolean isLevelFinerLoggable = LOGGER.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            LOGGER.entering(CLASS_NAME, "setAllowedDashboards", new Object[]{dashboardIds});
        }

        ISecurityHelperProvider securityHelperProvider = ServerLkp
            .lookup(ISecurityHelperProvider.class);
        // Changing assignments needs user-editor UPDATE.
        securityHelperProvider.checkPermission(UserEditorPermission.UPDATE);

        setAllowedDashboardsWithoutSecurity(dashboardIds);
        if (isLevelFinerLoggable) {
            LOGGER.exiting(CLASS_NAME, "setAllowedDashboards");
        }
    }

    /**
     * Returns allowed Dashboards WITHOUT security check. Please do not handle
     * irrelevent roles here, we only handling relevant roles.
     *
     * @return Allowed Dashboards without security check.
     * @throws SecurityRealmException
     */
    public List<String> getAllowedDashboardsWithoutSecurity() throws SecurityRealmException {
        ISecurityRealm realm = Util.getRealm();
        IUser user = realm.getUser(getUid());
        Collection<IRole> userRoles = realm.getRolesForUser(user);
        String rolePrefixThisProject = getDashboardRolePrefix();
        // Only roles of the current project match. The prefix is stripped to leave the dashboard
        // id. For example, "_DASHBOARD_demo_42" with prefix "_DASHBOARD_demo_" gives "42".
        return userRoles.stream()
            .filter(this::rolesOfConvern)
            .map(r -> r.getName().substring(rolePrefixThisProject.length()))
            .collect(Collectors.toList());
    }

    /**
     * Calculates all roles and permission for a user.
     *
     * @param dashboardIds
     * @throws SecurityRealmException
     * @throws SecurityRealmNeededException
     */
    public void setAllowedDashboardsWithoutSecurity(List<String> dashboardIds) throws SecurityRealmNeededException, SecurityRealmException {
        // Lock order is the global lock first, then the user lock, the same order used at login.
        synchronized (Util.getGlobalLock()) { // We need this lock if we modify a ROLE OR a USER!
            boolean shouldIgnoreAssignAllDashboards = IgnoreAssignAllRolesSetting.shouldIgnoreAssignAllDashboards();
            ISecurityRealm realm = Util.getRealm();
            m_WriteableRealm = SecurityUtils.getWriteableRealm();
            long uid = getUid();
            synchronized (Util.getUserLock(uid)) { // We need this lock if we modify a USER, but not for Roles!
                IUser user = realm.getUser(uid);

                // Remove all (in profile editor) assignable roles
                Set<Long> rolesToSave = new HashSet<>(user.getRoles());
                Collection<IRole> roles = realm.getRoles();
                Set<Long> allDashboardRoleIds = roles.stream()
                    .filter(r -> evaluateRoles(r, shouldIgnoreAssignAllDashboards))
                    .map(HasId::getId)
                    .collect(Collectors.toSet());
                rolesToSave.removeAll(allDashboardRoleIds);

                //Cache all roles and permission according to their name
                m_RoleByName = roles.stream()
                    .filter(r -> evaluateRoles(r, shouldIgnoreAssignAllDashboards))
                    .collect(Collectors.groupingBy(IRole::getName));

                // Only permissions with this class's prefix are cached for reuse by name.
                m_PermissionByName = realm.getPermissions().stream()
                    .filter(this::permissionOfConvern)
                    .collect(Collectors.groupingBy(IPermission::getName));

                //Calculate all roles and permission for the dashboard. 
                calculateRoles(user, dashboardIds, rolesToSave);

                // The roles are set and saved before the cache is cleared, so the next check sees
                // the new roles.
                user.setRoles(rolesToSave);
                assert Thread.holdsLock(Util.getGlobalLock()) : "Need user lock";
                m_WriteableRealm.saveUser(user);
                ISecurityHelperProvider securityHelperProvider = ServerLkp
                    .lookup(ISecurityHelperProvider.class);
                securityHelperProvider.clearCache(user);
            }
        }
    }

    /**
     * With the ignore setting, only per-project dashboard roles are managed. Otherwise the "all"
     * role is managed as well.
     */
    private boolean evaluateRoles(IRole role, boolean shouldIgnoreAssignAllDashboards) {
        return shouldIgnoreAssignAllDashboards ? rolesOfConvern(role) : rolesOfConvernWithAll(role);
    }

    /**
     * Filter all roles of convern.
     *
     * @param r
     * @return if role is in our concern.
     */
    private boolean rolesOfConvern(IRole r) {
        return r.getName().startsWith(getDashboardRolePrefix());
    }

    private boolean rolesOfConvernWithAll(IRole r) {
        return rolesOfConvern(r) || r.getName().startsWith(getRolePrefixAll());
    }

    /**
     * Filter all permissions of convern.
     *
     * @param p
     * @return if permission is in our concern.
     */
    private boolean permissionOfConvern(IPermission p) {
        return p.getName().startsWith(getPermissionPrefix());
    }

    /**
     * Calculates all roles for a dashboard and the given user.
     *
     * @param user
     * @param dashboardIds
     * @param ret
     * @throws SecurityRealmException
     */
    private void calculateRoles(IUser user, List<String> dashboardIds, Collection<Long> ret)
        throws SecurityRealmException {
        // A CRUD level is granted if the user holds its ENERGY_* role. Under Active Directory with
        // the required READ permissions, all levels are granted.
        RoleChecker roleChecker = new RoleChecker(Util.getRealm(), user);
        List<EnergyCRUD> allAllowedCruds = Stream.of(EnergyCRUD.values())
            .filter(x -> roleChecker.hasRole(x.getRoleName()) || isPermittedForAD())
            .collect(Collectors.toList());
        for (String dashboardId : dashboardIds) {
            // Each dashboard id gets its own role, and its permission list is replaced entirely.
            // For example, prefix "ENERGY:DASHBOARD:", id "42" and READ give
            // "ENERGY:DASHBOARD:42:READ".
            IRole role = getOrCreateRole(getDashboardRolePrefix() + dashboardId);
            ret.add(role.getId());
            role.setPermissions(allAllowedCruds.stream().map(crud -> {
                String permName = String.format("%s%s:%s", getPermissionPrefix(), dashboardId, crud.getCrud());
                return getOrCreatePermission(permName);
            }).collect(Collectors.toList()));
            // A failed save logs out the current Shiro subject and answers 409.
            try {
                m_WriteableRealm.saveRole(role);
            } catch (SecurityRealmException sre) {
                LOGGER.log(Level.WARNING, "Save role failed!", sre);
                org.apache.shiro.SecurityUtils.getSubject().logout();
                throw new WebApplicationException(Response.status(Response.Status.CONFLICT)
                    .entity("An error has occurred! Please try to log in again.").build());
            }

        }

        if (!IgnoreAssignAllRolesSetting.shouldIgnoreAssignAllDashboards()) {
            // The "all" role is looked up or created before the branch, so it exists afterwards in
            // both cases.
            IRole allRole = getOrCreateRole(getRolePrefixAll());
            // The wildcard role applies only when nothing is assigned singly and the partner count
            // is zero. It then grants, for example, "ENERGY:DASHBOARD:*:READ".
            if (dashboardIds.isEmpty() && getPartnerCount() == 0) {
                ret.add(allRole.getId());
                allRole.setPermissions(allAllowedCruds.stream().map(crud -> {
                    String permName = String.format("%s%s:%s", getPermissionPrefix(), "*", crud.getCrud());
                    return getOrCreatePermission(permName);
                }).collect(Collectors.toList()));
                try {
                    m_WriteableRealm.saveRole(allRole);
                } catch (SecurityRealmException sre) {
                    LOGGER.log(Level.WARNING, "Save role failed!", sre);
                    org.apache.shiro.SecurityUtils.getSubject().logout();
                    throw new WebApplicationException(Response.status(Response.Status.CONFLICT)
                        .entity("An error has occurred! Please try to log in again.").build());
                }
            } else {
                ret.remove(allRole.getId()); // Remove the "all" role, because at least one assigned dashboard or partner exists.
            }
        }
    }

    /**
     * Check permission if it is Active Directory
     *
     * @return true or false if current use has permissions.
     */
    private boolean isPermittedForAD() {
        boolean result = false;
        ISecurityRealm realm = Util.getRealm();
        // This uses the subject given to rewrite if there is one, otherwise the current subject. A
        // null subject or a non-AD realm yields false.
        ISubject subject = Optional.ofNullable(getSubject()).orElse(SecurityUtils.getSubject());
        if (subject != null && SupportedRealm.ACTIVE_DIRECTORY.equals(realm.getActiveRealm())) {
            result = subject.isPermittedAll(new IPermissionDescriptor[]{AdDashboardPermission.READ,
                AdTemplatesPermission.READ});
        }
        return result;
    }

    /**
     * Retrieves the role. If it should not exist, it creates it.
     *
     * @param roleName
     * @return Desired role.
     * @throws SecurityRealmException
     */
    private IRole getOrCreateRole(String roleName) throws SecurityRealmException {
        // No role or several roles with this name means a new role is added.
        List<IRole> posExRole = m_RoleByName.get(roleName);

        final IRole ret;
        if (posExRole != null && posExRole.size() == 1) {
            ret = posExRole.get(0);
        } else {
            Role role = new Role();
            role.setName(roleName);
            m_WriteableRealm.addRole(role);
            ret = role;

        }
        return ret;
    }

    /**
     * Gets or creates permission with this permission name.
     *
     * @param permName
     * @return Gets or creates permission
     */
    private long getOrCreatePermission(String permName) {
        // If several permissions share the name, the first one's id is used. For a new permission,
        // the id is read after addPermission.
        List<IPermission> possExPerm = m_PermissionByName.get(permName);
        final long ret;
        if (possExPerm != null) {
            ret = possExPerm.get(0).getId();
        } else {
            Permission permission = new Permission();
            permission.setName(permName);
            try {
                m_WriteableRealm.addPermission(permission);
            } catch (SecurityRealmException ex) {
                LOGGER.log(Level.WARNING, "Could not add Permission:" + permName, ex);
                throw new WebApplicationException("Could not add Permission:" + permName, ex);
            }
            ret = permission.getId();
        }
        return ret;
    }

    /**
     * Returns the projectname with the role prefix
     *
     * @return the projectname with the role prefix
     */
    protected String getDashboardRolePrefix() {
        // Lowercasing with Locale.ENGLISH keeps the prefix independent of the server locale. For
        // example, "_DASHBOARD" and project "Demo" give "_DASHBOARD_demo_".
        String projName = getProjName().toLowerCase(Locale.ENGLISH);
        return getRolePrefix() + "_" + projName + "_";
    }
}
