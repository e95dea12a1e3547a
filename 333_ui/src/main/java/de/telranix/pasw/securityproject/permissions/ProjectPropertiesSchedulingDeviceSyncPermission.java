/*
 * The single permission to change the scheduled device sync settings in the project properties.
 * Its localized description comes from the generated Bundle.
 */
package de.telranix.pasw.securityproject.permissions;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

import org.openide.util.NbBundle;

/**
 * Project permission; checked per project through ProjectSecurity, e.g.
 * "PROJECTS:&lt;project directory&gt;:ProjectPropertiesSchedulingDeviceSync:UPDATE".
 */
@NbBundle.Messages({
    "ProjectPropertiesSchedulingDeviceSync_UPDATE=Update project properties scheduling device sync"
})
public enum ProjectPropertiesSchedulingDeviceSyncPermission implements IProjectPermissionDescriptor {

    UPDATE(Bundle.ProjectPropertiesSchedulingDeviceSync_UPDATE());

    // This prefix differs from ProjectPropertiesDeviceSync, so the scheduled and the plain device
    // sync permissions give separate keys.
    private static final String IDENTIFIER = "ProjectPropertiesSchedulingDeviceSync";
    private final String m_Description;

    ProjectPropertiesSchedulingDeviceSyncPermission(String description) {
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
