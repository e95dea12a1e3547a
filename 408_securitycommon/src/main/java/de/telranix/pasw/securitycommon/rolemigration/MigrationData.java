/*
 * Holds one migration's marker property, the role to add or remove, and the roles that select the
 * affected users; the varargs array is stored and returned as is, not copied.
 */
package de.telranix.pasw.securitycommon.rolemigration;

public class MigrationData {

    private final String m_PropertyName;
    private final String m_RoleName;
    private final String[] m_RolesToChange;

    public MigrationData(final String propertyName, final String roleName, final String... rolesToChange) {
        this.m_PropertyName = propertyName;
        this.m_RolesToChange = rolesToChange;
        this.m_RoleName = roleName;
    }

    public String getPropertyName() {
        return m_PropertyName;
    }

    public String getRoleName() {
        return m_RoleName;
    }

    public String[] getRolesToChange() {
        return m_RolesToChange;
    }
}
