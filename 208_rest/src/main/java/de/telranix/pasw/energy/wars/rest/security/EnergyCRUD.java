package de.telranix.pasw.energy.wars.rest.security;

/**
 * Possible ENERGY CRUD roles and
 * permissions
 */
public enum EnergyCRUD {
    /**
     * There is no CREATE constant, so only READ, UPDATE and DELETE permissions are ever generated.
     */
    READ("ENERGY_READ"),
    UPDATE("ENERGY_UPDATE"),
    DELETE("ENERGY_DELETE");

    private final String m_RoleName;

    EnergyCRUD(String roleName) {
        m_RoleName = roleName;
    }

    /**
     * Getter for role name
     *
     * @return role name
     */
    public String getRoleName() {
        return m_RoleName;
    }

    /**
     * Returns the name as it should be shown to the enduser like needed in
     * permissions.
     *
     * @return CRUD
     */
    public String getCrud() {
        // The constant name is stored in permission names, so renaming a constant changes them.
        return name();
    }

}
