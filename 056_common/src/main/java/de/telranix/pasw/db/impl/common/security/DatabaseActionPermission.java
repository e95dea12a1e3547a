package de.telranix.pasw.db.impl.common.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

/**
 * Database Actions permissions. All permissions of this list will be part of the system. They are registered
 * through {@link DatabaseActionPermissionProvider}.
 *
 * @see DatabaseActionPermissionProvider
 */
public enum DatabaseActionPermission implements IProjectPermissionDescriptor {

    /**
     * Descriptions are resolved once, when the enum class initializes.
     */
    CREATE(Bundle.CREATE()),
    READ(Bundle.READ()),
    UPDATE(Bundle.UPDATE()),
    DELETE(Bundle.DELETE());
    private static final String UNIQUE = "DatabaseAction";
    private String m_Description = "";

    /**
     * A constant declared without an argument keeps the empty description.
     */
    private DatabaseActionPermission() {
    }

    /**
     * @param description Permission description.
     */
    private DatabaseActionPermission(String description) {
        this.m_Description = description;
    }

    /**
     * Get a valid permission string in the form {@code UNIQUE:name}.
     *
     * @return Valid permission.
     * @see #UNIQUE
     */
    @Override
    public String getPermission() {
        // Built from the constant name, e.g. "DatabaseAction:CREATE", so renaming a constant
        // changes the permission string.
        return String.format("%s:%s", UNIQUE, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }

}
