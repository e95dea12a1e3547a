/*
 * Two permissions, for creating and deleting custom trees. Each carries its localized description
 * from the generated Bundle class.
 */
package de.telranix.pasw.securityproject.permissions;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

import org.openide.util.NbBundle;

/**
 * Project permission; checked per project through ProjectSecurity, e.g.
 * "PROJECTS:&lt;project directory&gt;:CustomTree:CREATE".
 */
@NbBundle.Messages({
    "CustomTree_CREATE=Create custom trees",
    "CustomTree_DELETE=Delete custom trees"
})
public enum CustomTreePermission implements IProjectPermissionDescriptor {

    CREATE(Bundle.CustomTree_CREATE()),
    DELETE(Bundle.CustomTree_DELETE());

    private static final String IDENTIFIER = "CustomTree";
    private final String m_Description;

    CustomTreePermission(String description) {
        m_Description = description;
    }

    @Override
    public String getPermission() {
        // For CREATE this gives CustomTree:CREATE. The key follows the constant's name, so
        // renaming a constant changes the permission that is checked.
        return String.format("%s:%s", IDENTIFIER, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }
}
