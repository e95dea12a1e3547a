/*
 * Three actions on custom tree folders: create, update and delete. Each constant carries the
 * localized description that the generated Bundle class returns for the matching annotation key.
 */
package de.telranix.pasw.securityproject.permissions;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

import org.openide.util.NbBundle;

/**
 * Project permission; checked per project through ProjectSecurity, e.g.
 * "PROJECTS:&lt;project directory&gt;:CustomTreeFolder:CREATE".
 */
@NbBundle.Messages({
    "CustomTreeFolder_CREATE=Create custom tree folders",
    "CustomTreeFolder_UPDATE=Update custom tree folders",
    "CustomTreeFolder_DELETE=Delete custom tree folders"
})
public enum CustomTreeFolderPermission implements IProjectPermissionDescriptor {

    CREATE(Bundle.CustomTreeFolder_CREATE()),
    UPDATE(Bundle.CustomTreeFolder_UPDATE()),
    DELETE(Bundle.CustomTreeFolder_DELETE());

    // Prefix before the colon in every key of this enum.
    private static final String IDENTIFIER = "CustomTreeFolder";
    private final String m_Description;

    CustomTreeFolderPermission(String description) {
        m_Description = description;
    }

    @Override
    public String getPermission() {
        // For DELETE this gives CustomTreeFolder:DELETE. Because the key is built from name(),
        // renaming a constant changes the permission it is checked under.
        return String.format("%s:%s", IDENTIFIER, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }
}
