/*
 * Supplies the children of the role list. createKeys asks the realm for all roles and skips hidden
 * roles when HiddenRolesHandler says to hide them. For each remaining role it collects the
 * permission names and the descriptors that ISecurityPermissions resolves for them.
 * createNodeForKey builds a RoleNode and preselects it when the user's role ids contain that
 * role's id. A SecurityRealmException is logged, and the keys gathered before it remain in the
 * list.
 */
package de.telranix.pasw.securityui.propertyeditors;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityPermissions;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IPermission;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityui.HiddenRolesHandler;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Node;

public class RoleNodeChildFactory extends ChildFactory<RoleNodeChildFactory.RoleAndPermissions> {

    private final ISecurityRealm m_Realm;
    private final IUser m_User;

    public RoleNodeChildFactory(final ISecurityRealm realm, final IUser u) {
        m_Realm = realm;
        m_User = u;
    }

    @Override
    protected boolean createKeys(final List<RoleAndPermissions> toPopulate) {
        // Read once per key pass, so every role in this pass is judged by the same setting.
        final boolean weShouldHideHiddenRoles = HiddenRolesHandler.shouldWeHideHiddenRoles();
        try {
            // The resolver is looked up once per call and then reused for every permission of
            // every role.
            ISecurityPermissions resolver = SecurityUtils.getDefault().getLookup().lookup(ISecurityPermissions.class);
            Collection<IRole> roles = m_Realm.getRoles();
            for (IRole iRole : roles) {
                boolean isAHiddenRole = HiddenRolesHandler.isHiddenRole(iRole);
                // A hidden role is listed only when hiding is switched off.
                if (isAHiddenRole && weShouldHideHiddenRoles) {
                    continue;
                }
                Collection<IPermission> permissionsForRole = m_Realm.getPermissionsForRole(iRole);
                // The set removes repeated permission names, and the multimap maps each name to
                // all the descriptors resolved for it, which may be none.
                final HashSet<String> permNames = new HashSet<>();
                final HashMultimap<String, IPermissionDescriptor> permsToDescription = HashMultimap.create();
                for (IPermission iPermission : permissionsForRole) {
                    String permName = iPermission.getName();
                    permNames.add(permName);
                    permsToDescription.putAll(permName, resolver.resolvePermission(permName));
                }
                toPopulate.add(new RoleAndPermissions(iRole, permNames, permsToDescription));
            }
        } catch (SecurityRealmException ex) {
            Logger.getLogger(RoleNodeChildFactory.class.getName()).log(Level.WARNING, "Could not get roles", ex);
        }
        // Returning true tells ChildFactory that every key was produced in this single pass,
        // including after a caught exception.
        return true;
    }

    @Override
    protected Node createNodeForKey(final RoleAndPermissions key) {
        RoleNode roleNode = new RoleNode(key);
        // Set selected flag
        roleNode.setSelected(m_User.getRoles().contains(key.getRole().getId()));
        return roleNode;
    }

    /**
     * Key object that carries one role with its permission names and descriptors. The fields are
     * final, but the collections are kept by reference.
     */
    public static class RoleAndPermissions {

        private final IRole m_Role;

        private final Set<String> m_PermissionNames;

        private final Multimap<String, IPermissionDescriptor> m_PermsToDescription;

        private RoleAndPermissions(IRole iRole, Set<String> permissionNames, Multimap<String, IPermissionDescriptor> permsToDescription) {
            this.m_Role = iRole;
            this.m_PermissionNames = permissionNames;
            this.m_PermsToDescription = permsToDescription;
        }

        public IRole getRole() {
            return m_Role;
        }

        public Set<String> getPermissionNames() {
            return m_PermissionNames;
        }

        public Multimap<String, IPermissionDescriptor> getPermsToDescription() {
            return m_PermsToDescription;
        }

    }

}
