/*
 * The single permission to change the description entry of the project properties. Its display
 * text comes from the Bundle generated from the annotation.
 */
package de.telranix.pasw.securityproject.permissions;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

import org.openide.util.NbBundle;

/**
 * Project permission; checked per project through ProjectSecurity, e.g.
 * "PROJECTS:&lt;project directory&gt;:ProjectPropertiesDescription:UPDATE".
 */
@NbBundle.Messages({
    "ProjectPropertiesDescription_UPDATE=Update project properties description"
})
public enum ProjectPropertiesDescriptionPermission implements IProjectPermissionDescriptor {

    UPDATE(Bundle.ProjectPropertiesDescription_UPDATE());

    // Keeps this key apart from the other UPDATE permissions: here UPDATE becomes
    // ProjectPropertiesDescription:UPDATE.
    private static final String IDENTIFIER = "ProjectPropertiesDescription";
    private final String m_Description;

    ProjectPropertiesDescriptionPermission(String description) {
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
