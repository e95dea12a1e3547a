/*
 * The single permission to change the access settings in the project properties. Its description
 * is taken from the generated Bundle.
 */
package de.telranix.pasw.securityproject.permissions;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

import org.openide.util.NbBundle;

/**
 * Project permission; checked per project through ProjectSecurity, e.g.
 * "PROJECTS:&lt;project directory&gt;:ProjectPropertiesAccess:UPDATE".
 */
@NbBundle.Messages({
    "ProjectPropertiesAccess_UPDATE=Update project properties access"
})
public enum ProjectPropertiesAccessPermission implements IProjectPermissionDescriptor {

    UPDATE(Bundle.ProjectPropertiesAccess_UPDATE());

    private static final String IDENTIFIER = "ProjectPropertiesAccess";
    private final String m_Description;

    ProjectPropertiesAccessPermission(String description) {
        m_Description = description;
    }

    @Override
    public String getPermission() {
        // Gives ProjectPropertiesAccess:UPDATE. A constant with a different name would change this
        // key, because name() is used as it is.
        return String.format("%s:%s", IDENTIFIER, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }
}
