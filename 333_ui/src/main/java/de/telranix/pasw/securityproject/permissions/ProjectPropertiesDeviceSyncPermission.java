/*
 * The single permission to change the device sync settings in the project properties, with its
 * description from the generated Bundle.
 */
package de.telranix.pasw.securityproject.permissions;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

import org.openide.util.NbBundle;

/**
 * Project permission; checked per project through ProjectSecurity, e.g.
 * "PROJECTS:&lt;project directory&gt;:ProjectPropertiesDeviceSync:UPDATE".
 */
@NbBundle.Messages({
    "ProjectPropertiesDeviceSync_UPDATE=Update project properties device sync"
})
public enum ProjectPropertiesDeviceSyncPermission implements IProjectPermissionDescriptor {

    UPDATE(Bundle.ProjectPropertiesDeviceSync_UPDATE());

    private static final String IDENTIFIER = "ProjectPropertiesDeviceSync";
    private final String m_Description;

    ProjectPropertiesDeviceSyncPermission(String description) {
        m_Description = description;
    }

    @Override
    public String getPermission() {
        // Gives ProjectPropertiesDeviceSync:UPDATE. The unqualified key is what ProjectSecurity
        // passes on for wrapping with the project.
        return String.format("%s:%s", IDENTIFIER, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }
}
