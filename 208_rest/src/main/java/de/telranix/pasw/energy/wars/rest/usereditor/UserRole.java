/*
 * Toggles one role on or off for a user and saves the new role set in the writable security realm.
 * changeRole first checks the UPDATE permission. It then holds that user's lock from Util while it
 * reads the user, edits the list of role ids, saves it and clears the cached access. Switching the
 * energy read role also adds or removes a fixed group of companion roles, and switching off other
 * roles may drop the obsolete reports editor role. After the lock is released, dashboard and
 * template security for the user are rewritten.
 */
package de.telranix.pasw.energy.wars.rest.usereditor;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.usereditor.UserEditorPermission;
import de.telranix.pasw.energy.wars.rest.security.DashboardSecurity;
import de.telranix.pasw.energy.wars.rest.security.TemplateSecurity;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.permission.DefaultRoleWithPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import org.apache.shiro.authz.UnauthorizedException;

public class UserRole {

    private static final String READER_MANDANT_REPORTS = "ENERGY_REPORTS_READER";
    private static final String EDITOR_MANDANT_REPORTS = "ENERGY_REPORTS_EDITOR";
    /**
     * this gets added when the "reader" role gets added, and all those get
     * removed when reader permission is removed.
     */
    private static final List<String> READER_MANDANT_ROLES = new ArrayList<>();
    /**
     * Looked up by name only when a role is switched off and, afterwards, no role named in CUDA is
     * left on the user.
     */
    private static final List<String> EDITOR_MANDANT_ROLES_OBSOLETE = Arrays.asList(EDITOR_MANDANT_REPORTS); // obsolete
    /**
     * Filled once in the static block with the reader roles plus the release notes and menus
     * roles; these follow the energy read role on and off.
     */
    private static final List<String> TOGGLE_ROLES;
    /**
     * Names of the roles from getEnergyCUDA, used only by isCUDARolePresent.
     */
    private static final List<String> CUDA;

    static {
        READER_MANDANT_ROLES.add(DefaultRoleWithPermissions.ENERGY_DEVICE_LIST.getRoleName());
        READER_MANDANT_ROLES.add(DefaultRoleWithPermissions.EVENT_BROWSER_READER.getRoleName());

        TOGGLE_ROLES = new ArrayList<>(READER_MANDANT_ROLES);
        TOGGLE_ROLES.add(DefaultRoleWithPermissions.SERVER_RELEASENOTES.getRoleName());
        TOGGLE_ROLES.add(DefaultRoleWithPermissions.SERVER_MENUS.getRoleName());

        CUDA = DefaultRoleWithPermissions.getEnergyCUDA().stream()
                .map(DefaultRoleWithPermissions::getRoleName)
                .collect(Collectors.toList());
    }

    /**
     * Returns 202 Accepted after the change, or 400 Bad Request when the realm cannot be written;
     * an unknown role name throws before anything is saved.
     */
    public static Response changeRole(int userId, String roleNameClient, boolean active) throws Exception {
        ServerLkp.lookup(ISecurityHelperProvider.class).checkPermission(UserEditorPermission.UPDATE);

        ISecurityRealm realm = Util.getRealm();

        Response ret;
        if (realm instanceof IWritableSecurityRealm) {
            // Util returns the same lock object for the same id, so concurrent edits of one user
            // run one after the other between reading and saving.
            synchronized (Util.getUserLock(userId)) {
                // The client may send ENERGY_ADMIN; each occurrence is replaced by the server
                // admin role name before the lookup, while isEnergyRead below still tests the name
                // as sent.
                String roleName = roleNameClient.replaceAll("ENERGY_ADMIN", DefaultRoleWithPermissions.SERVER_ADMIN.getRoleName());
                IWritableSecurityRealm writeRealm = (IWritableSecurityRealm) realm;
                IUser user = realm.getUser(userId);

                // Only the exact role name ADMIN is refused, and only for a user named admin in
                // any case, such as Admin.
                if (user.getName().equalsIgnoreCase("admin")
                        && "ADMIN".equals(roleName)) {
                    throw new UnauthorizedException("Can't change role admin on admin user.");
                }

                /* update set of roles */
                List<Long> newRoles = new ArrayList<>(user.getRoles());
                // Resolved before any edit, so an unknown name throws and the user stays
                // unchanged.
                IRole iRole = getRoleByName(realm, roleName).orElseThrow(() -> new Exception("Role not found"));
                boolean isEnergyRead = DefaultRoleWithPermissions.ENERGY_READ.getRoleName().equals(roleNameClient);
                if (active) {
                    // newRoles is a list, so an id is appended only when the user does not hold it yet.
                    if (!newRoles.contains(iRole.getId())) {
                        newRoles.add(iRole.getId());
                    }
                    if (isEnergyRead) {
                        // Companion roles missing from the realm come back as empty Optionals and
                        // are skipped.
                        getRolesByName(realm, TOGGLE_ROLES).forEach(roleOpt -> roleOpt.ifPresent(role -> {
                            if (!newRoles.contains(role.getId())) {
                                newRoles.add(role.getId());
                            }
                        }));
                    }
                } else {
                    // Every copy of the id goes, also duplicates already stored.
                    newRoles.removeAll(Collections.singleton(iRole.getId()));
                    if (isEnergyRead) {
                        List<String> rolesToRemove = new ArrayList<>(TOGGLE_ROLES);
                        // Removal also drops the reports reader role, which is not in TOGGLE_ROLES
                        // and so is never added here.
                        rolesToRemove.add(READER_MANDANT_REPORTS);
                        getRolesByName(realm, rolesToRemove).forEach(roleOpt -> roleOpt.ifPresent(role -> newRoles.removeAll(Collections.singleton(role.getId()))));
                    } else if (!isCUDARolePresent(realm, user, newRoles)) { // if NONE of the CUDA rights present -> remove EDITOR_MANDANT_REPORTS (obsolete)
                        getRolesByName(realm, EDITOR_MANDANT_ROLES_OBSOLETE).forEach(roleOpt -> roleOpt.ifPresent(role -> newRoles.removeAll(Collections.singleton(role.getId()))));
                    }
                }
                // The user object gets the edited list before saving; clearing the cache right
                // after lets the next check see the new roles.
                user.setRoles(newRoles);
                assert Thread.holdsLock(Util.getUserLock(userId)) : "Need user lock";
                writeRealm.saveUser(user);
                /* END update set of roles */

                /* begin update effective access */
                ServerLkp.lookup(ISecurityHelperProvider.class).clearCache(user);
            }
            /* end update effective access */

            ISubject subject = SecurityUtils.getSubject();
            // Runs outside the user lock and with the current subject, not the edited user.
            DashboardSecurity.rewrite(subject, userId);
            TemplateSecurity.rewrite(subject, userId);
            ret = Response.accepted().build();
        } else {
            ret = Response.status(Response.Status.BAD_REQUEST).build();
        }

        return ret;
    }

    /**
     * map to full DTO (-> Optional)
     *
     * @param realm
     * @param roleNames
     */
    private static List<Optional<IRole>> getRolesByName(ISecurityRealm realm, List<String> roleNames) {
        // Keeps the order and length of roleNames. A name that fails to load is logged and gives
        // an empty Optional, as does a name the realm lacks, so callers skip it with ifPresent.
        return roleNames.stream()
                .map(roleName -> {
                    try {
                        return getRoleByName(realm, roleName);
                    } catch (Exception e) {
                        Logger.getLogger(UserRole.class.getName()).log(Level.WARNING, "Get role id by name failed.", e);
                    }
                    return Optional.<IRole>empty();
                })
                .collect(Collectors.toList());
    }

    /**
     * Finds the realm's role with the given name.
     *
     * @param realm
     * @param roleName
     */
    private static Optional<IRole> getRoleByName(ISecurityRealm realm, String roleName) throws Exception {
        // Scans all realm roles on each call and returns the first with an exactly equal name, so
        // case counts.
        return realm.getRoles().stream().filter(r -> roleName.equals(r.getName())).findFirst();
    }

    /**
     * True when at least one role of the user is both still in newRoles and named in CUDA; a user
     * whose only remaining role is outside CUDA gives false.
     */
    private static boolean isCUDARolePresent(ISecurityRealm realm, IUser user, List<Long> newRoles) throws SecurityRealmException {
        return realm.getRolesForUser(user).stream()
                .filter(userRole -> newRoles.contains(userRole.getId()) && CUDA.contains(userRole.getName()))
                .findAny()
                .isPresent();
    }

}
