package de.telranix.pasw.db.impl.common.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

/**
 * Project import/export permissions. All permissions of this list will be part of the system. They are registered
 * through {@link DatabaseActionPermissionProvider}.
 *
 * @see DatabaseActionPermissionProvider
 */
public enum ProjectImportExportPermission implements IProjectPermissionDescriptor {

    /**
     * Described by the PERFORM key but named CREATE; the name alone forms
     * "ProjectImportExport:CREATE", so a rename changes the permission.
     */
    CREATE(Bundle.PERFORM());
    
    private static final String UNIQUE = "ProjectImportExport";
    private String m_Description = "";

    /**
     * A constant declared without an argument keeps the empty description.
     */
    private ProjectImportExportPermission() {
    }

    /**
     * @param description Permission description.
     */
    private ProjectImportExportPermission(String description) {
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
        return String.format("%s:%s", UNIQUE, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }

}
