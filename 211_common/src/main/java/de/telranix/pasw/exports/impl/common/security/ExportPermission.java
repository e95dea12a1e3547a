/*
 * Defines the create, read, update and delete permissions for exports. Each constant holds a
 * localized label and builds its permission string from the "Export" prefix and its own name.
 */
package de.telranix.pasw.exports.impl.common.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum ExportPermission implements IProjectPermissionDescriptor
{
    CREATE(Bundle.CREATE()),

    READ(Bundle.READ()),

    UPDATE(Bundle.UPDATE()),

    DELETE(Bundle.DELETE());

    private static final String UNIQUE = "Export";

    private String m_Description = "";

    /**
     * Only the constructor that takes a description is used by the constants, so the empty default
     * stays in place only here.
     */
    private ExportPermission()
    {
    }

    private ExportPermission(String description)
    {
        m_Description = description;
    }

    @Override
    public String getPermission()
    {
        // For example, READ yields "Export:READ", so renaming a constant changes the stored
        // permission string.
        return String.format("%s:%s", UNIQUE, name());
    }

    @Override
    public String getDescription()
    {
        return m_Description;
    }
    
}
