/*
 * The single permission to change the watchdog settings in the scheduling part of the project
 * properties. Its description comes from the generated Bundle.
 */
package de.telranix.pasw.securityproject.permissions;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

import org.openide.util.NbBundle;

/**
 * Project permission; checked per project through ProjectSecurity, e.g.
 * "PROJECTS:&lt;project directory&gt;:ProjectPropertiesSchedulingWatchdog:UPDATE".
 */
@NbBundle.Messages({
    "ProjectPropertiesSchedulingWatchdog_UPDATE=Update project properties scheduling watchdog"
})
public enum ProjectPropertiesSchedulingWatchdogPermission implements IProjectPermissionDescriptor {

    UPDATE(Bundle.ProjectPropertiesSchedulingWatchdog_UPDATE());

    private static final String IDENTIFIER = "ProjectPropertiesSchedulingWatchdog";
    private final String m_Description;

    ProjectPropertiesSchedulingWatchdogPermission(String description) {
        m_Description = description;
    }

    @Override
    public String getPermission() {
        // Gives ProjectPropertiesSchedulingWatchdog:UPDATE. The key is built from name(), so it
        // follows any renaming of the constant.
        return String.format("%s:%s", IDENTIFIER, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }
}
