/*
 * Wraps one user-defined Active Directory role built from a JSON array of action names, an index
 * and a name. getUserRoleActions rebuilds its list from the array on every call, in array order
 * and unsorted, passing each string to UserRoleAction.valueOf, so every entry must spell an action
 * name exactly.
 */
package de.telranix.pasw.securitycommon.ad.role;

import de.telranix.pasw.securitycommon.ad.permission.UserRoleAction;

import java.util.List;
import java.util.stream.Collectors;

import javax.json.JsonArray;
import javax.json.JsonString;

public class AdUserDefinedRole extends AbstractActiveDirectoryRole
{
    private final JsonArray m_AllowedActions;
    private final long m_RoleIndex;
    private final String m_RoleName;

    public AdUserDefinedRole(JsonArray allowedActions, long roleIndex, String roleName)
    {
        m_AllowedActions = allowedActions;
        m_RoleIndex = roleIndex;
        m_RoleName = roleName;
    }

    @Override
    protected List<UserRoleAction> getUserRoleActions()
    {
        return m_AllowedActions
                .getValuesAs(JsonString.class).stream()
                .map(jString -> UserRoleAction.valueOf(jString.getString()))
                .collect(Collectors.toList());
    }

    @Override
    public Long getId()
    {
        // Example: index 3 gives id 2000003.
        return 2000000L + m_RoleIndex;
    }

    @Override
    public String getName()
    {
        // Example: the name Auditor gives AD_Auditor here, and Auditor as the display name.
        return "AD_" + m_RoleName;
    }

    @Override
    public String getDisplayName()
    {
        return m_RoleName;
    }
}
