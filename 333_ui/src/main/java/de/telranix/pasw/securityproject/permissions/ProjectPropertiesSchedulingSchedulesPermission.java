/*
 * The single permission to change the schedules in the scheduling part of the project properties,
 * with a description from the generated Bundle.
 */
package de.telranix.pasw.securityproject.permissions;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

import org.openide.util.NbBundle;

/**
 * Project permission; checked per project through ProjectSecurity, e.g.
 * "PROJECTS:&lt;project directory&gt;:ProjectPropertiesSchedulingSchedules:UPDATE".
 */
@NbBundle.Messages({
    "ProjectPropertiesSchedulingSchedules_UPDATE=Update project properties scheduling schedules"
})
public enum ProjectPropertiesSchedulingSchedulesPermission implements IProjectPermissionDescriptor {

    UPDATE(Bundle.ProjectPropertiesSchedulingSchedules_UPDATE());

    private static final String IDENTIFIER = "ProjectPropertiesSchedulingSchedules";
    private final String m_Description;

    ProjectPropertiesSchedulingSchedulesPermission(String description) {
        m_Description = description;
    }

    @Override
    public String getPermission() {
        // Gives ProjectPropertiesSchedulingSchedules:UPDATE, built the same way as every other
        // permission key in this package.
        return String.format("%s:%s", IDENTIFIER, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }
}
