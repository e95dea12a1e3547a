/*
 * Builds a snapshot of the user's device permissions for a configuration session. At construction
 * it evaluates every permission in PermissionRegistry against the project found in the session
 * device's lookup. It then wraps the result map in an Element named "PERMISSIONS", which later
 * calls return without evaluating again.
 */
package de.telranix.pasw.webconf.loading.core.impl.permission;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.project.api.ISecurityPermissionCheckHelper;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.webconf.loading.core.IPermissionManager;
import de.telranix.pasw.webconf.session.DevConfSession;

import java.util.Map;
import java.util.Set;

import org.openide.util.Lookup;

public class PermissionManager implements IPermissionManager
{
    /**
     * Resolved once, when the class loads, from the default Lookup; if no implementation is
     * registered, lookup returns null and the constructor fails with a NullPointerException.
     */
    private static final ISecurityPermissionCheckHelper SECURITY_PERM_CHECKER = Lookup.getDefault().lookup(ISecurityPermissionCheckHelper.class);
    private final Element<Map<String, Boolean>> m_Permissions;

    public PermissionManager(DevConfSession session)
    {
        Set<IPermissionDescriptor> permissionsToCheck = PermissionRegistry.getAllPermissionsToCheck();
        IProject project = session.getDevice().getLookup().lookup(IProject.class);

        // Permissions are checked once per session here, so later changes to the user's rights are
        // not seen by this instance.
        Map<String, Boolean> permissionsMap = SECURITY_PERM_CHECKER.getEvaluatedPermissions(project, permissionsToCheck);
        m_Permissions = new Element<>("PERMISSIONS");
        m_Permissions.setValue(permissionsMap);
    }

    @Override
    public Element<Map<String, Boolean>> getEvaluatedPermissions()
    {
        // The same Element instance is returned on every call, so a change one caller makes is
        // seen by all the others.
        return m_Permissions;
    }

    @Override
    public String getSaveID()
    {
        return "PermissionManager";
    }

}
