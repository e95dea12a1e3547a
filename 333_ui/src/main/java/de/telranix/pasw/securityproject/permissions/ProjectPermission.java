/*
 * The one permission for reading a project, described by a localized text from the generated
 * Bundle.
 */
package de.telranix.pasw.securityproject.permissions;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

import org.openide.util.NbBundle;

/**
 * Project permission; checked per project through ProjectSecurity, e.g.
 * "PROJECTS:&lt;project directory&gt;:Project:READ".
 */
@NbBundle.Messages({
    "Project_READ=Read project"
})
public enum ProjectPermission implements IProjectPermissionDescriptor {

    READ(Bundle.Project_READ());

    private static final String IDENTIFIER = "Project";
    private final String m_Description;

    ProjectPermission(String description) {
        m_Description = description;
    }

    @Override
    public String getPermission() {
        // Gives Project:READ. Since the enum is an IProjectPermissionDescriptor, ProjectSecurity
        // qualifies this key with its project whenever it has one.
        return String.format("%s:%s", IDENTIFIER, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }
}
