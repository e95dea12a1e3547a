/*
 * The single permission to change the scheduled device time sync settings in the project
 * properties. Its description is read from the generated Bundle.
 */
package de.telranix.pasw.securityproject.permissions;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

import org.openide.util.NbBundle;

/**
 * Project permission; checked per project through ProjectSecurity, e.g.
 * "PROJECTS:&lt;project directory&gt;:ProjectPropertiesSchedulingDeviceTimeSync:UPDATE".
 */
@NbBundle.Messages({
    "ProjectPropertiesSchedulingDeviceTimeSync_UPDATE=Update project properties scheduling device time sync"
})
public enum ProjectPropertiesSchedulingDeviceTimeSyncPermission implements IProjectPermissionDescriptor {

    UPDATE(Bundle.ProjectPropertiesSchedulingDeviceTimeSync_UPDATE());

    private static final String IDENTIFIER = "ProjectPropertiesSchedulingDeviceTimeSync";
    private final String m_Description;

    ProjectPropertiesSchedulingDeviceTimeSyncPermission(String description) {
        m_Description = description;
    }

    @Override
    public String getPermission() {
        // Gives ProjectPropertiesSchedulingDeviceTimeSync:UPDATE. Because of the Time in the
        // prefix, it never equals the key of the scheduled device sync permission.
        return String.format("%s:%s", IDENTIFIER, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }
}
