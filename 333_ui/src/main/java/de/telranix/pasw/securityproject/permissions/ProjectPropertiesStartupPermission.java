/*
 * The single permission to change the startup settings in the project properties. Its localized
 * description comes from the generated Bundle.
 */
package de.telranix.pasw.securityproject.permissions;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

import org.openide.util.NbBundle;

/**
 * Project permission; checked per project through ProjectSecurity, e.g.
 * "PROJECTS:&lt;project directory&gt;:ProjectPropertiesStartup:UPDATE".
 */
@NbBundle.Messages({
    "ProjectPropertiesStartup_UPDATE=Update project properties startup"
})
public enum ProjectPropertiesStartupPermission implements IProjectPermissionDescriptor {

    UPDATE(Bundle.ProjectPropertiesStartup_UPDATE());

    private static final String IDENTIFIER = "ProjectPropertiesStartup";
    private final String m_Description;

    ProjectPropertiesStartupPermission(String description) {
        m_Description = description;
    }

    @Override
    public String getPermission() {
        // Gives ProjectPropertiesStartup:UPDATE. ProjectSecurity qualifies this key with its
        // project before it checks it, whenever that project is known.
        return String.format("%s:%s", IDENTIFIER, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }
}
