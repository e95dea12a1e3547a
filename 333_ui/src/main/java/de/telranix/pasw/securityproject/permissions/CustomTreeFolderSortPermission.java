/*
 * The single permission to change the sort order of custom tree folders. Its description comes
 * from the generated Bundle, and its key has the same Identifier:CONSTANT form as the other
 * permission enums in this package.
 */
package de.telranix.pasw.securityproject.permissions;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

import org.openide.util.NbBundle;

/**
 * Project permission; checked per project through ProjectSecurity, e.g.
 * "PROJECTS:&lt;project directory&gt;:CustomTreeFolderSort:UPDATE".
 */
@NbBundle.Messages({
    "CustomTreeFolderSort_UPDATE=Update custom tree folder sort order"
})
public enum CustomTreeFolderSortPermission implements IProjectPermissionDescriptor {

    UPDATE(Bundle.CustomTreeFolderSort_UPDATE());

    // Together with name() this prefix gives CustomTreeFolderSort:UPDATE, which stays separate
    // from the CustomTreeFolder keys.
    private static final String IDENTIFIER = "CustomTreeFolderSort";
    private final String m_Description;

    CustomTreeFolderSortPermission(String description) {
        m_Description = description;
    }

    @Override
    public String getPermission() {
        return String.format("%s:%s", IDENTIFIER, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }
}
