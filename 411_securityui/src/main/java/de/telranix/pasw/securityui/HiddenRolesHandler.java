package de.telranix.pasw.securityui;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Central class to restore hidden roles (e.g._ADMINISTRATOR) and to hide technical roles (e.g. REPORT_ADMIN)
 *
 */
public class HiddenRolesHandler {

    /**
     * Should we honor the hiddenness defined by a role name starting with an underscore?
     */
    private static final boolean SHOULD_WE_HIDE_HIDDEN_ROLES = Boolean.valueOf(System.getProperty("telranix.usereditor.hideHiddenRoles", "true"));

    /**
     * Decide if an role is a hidden one.
     *
     * @param iRole The role to check
     * @return true of the role is hidden, else false
     */
    public static boolean isHiddenRole(IRole iRole) {
        final String roleName = iRole.getName();
        // The check is case-sensitive. "_ADMINISTRATOR" and exactly "REPORT_ADMIN" count as
        // hidden; "ADMIN" and "report_admin" do not.
        return roleName.startsWith("_")
                || "REPORT_ADMIN".equals(roleName);
    }

    /**
     * 
     * @return true if hidden roles should be hidden, else false
     */
    public static boolean shouldWeHideHiddenRoles() {
        // The property is read once at class load. Any value other than "true" (ignoring case)
        // turns hiding off.
        return SHOULD_WE_HIDE_HIDDEN_ROLES;
    }

    /**
     * Should this role be kept. As default, roles starting with underscore should be hidden.
     *
     * @param r The role to check
     * @return true if the given role should be shown in the UI, else false.
     */
    public static boolean skipHiddenRoleIfConfigured(IRole r) {
        // Only the underscore rule applies here, so "REPORT_ADMIN" stays visible even with hiding
        // on. With hiding off, every role is kept.
        return shouldWeHideHiddenRoles() ? !r.getName().startsWith("_") : true;
    }

    /**
     *
     * @param user The user to determine hidden roles
     * @return All hidden roles of the given user
     */
    public static Collection<IRole> getHiddenRoles(IUser user) {
        final ISecurityRealm realm = SecurityUtils.getDefault().getLookup().lookup(ISecurityRealm.class);
        final List<IRole> hiddenRoles = new ArrayList<>();

        try {
            final Collection<IRole> rolesForUser = realm.getRolesForUser(user);

            // Only roles that isHiddenRole accepts are copied into the new list.
            rolesForUser.stream()
                    .filter((role) -> isHiddenRole(role))
                    .forEach(hiddenRoles::add);
        } catch (SecurityRealmException ex) {
            // A realm failure is only logged, and the caller gets an empty list instead of an
            // exception.
            Logger.getLogger(HiddenRolesHandler.class.getName()).log(Level.WARNING, "Could not restore external roles", ex);
        }

        return hiddenRoles;

    }
}
