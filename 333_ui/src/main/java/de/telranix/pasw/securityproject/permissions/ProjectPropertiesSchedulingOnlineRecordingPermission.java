/*
 * The single permission to change the scheduled online recording settings in the project
 * properties. Its localized description comes from the generated Bundle.
 */
package de.telranix.pasw.securityproject.permissions;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

import org.openide.util.NbBundle;

/**
 * Project permission; checked per project through ProjectSecurity, e.g.
 * "PROJECTS:&lt;project directory&gt;:ProjectPropertiesSchedulingOnlineRecording:UPDATE".
 */
@NbBundle.Messages({
    "ProjectPropertiesSchedulingOnlineRecording_UPDATE=Update project properties scheduling online recording"
})
public enum ProjectPropertiesSchedulingOnlineRecordingPermission implements IProjectPermissionDescriptor {

    UPDATE(Bundle.ProjectPropertiesSchedulingOnlineRecording_UPDATE());

    private static final String IDENTIFIER = "ProjectPropertiesSchedulingOnlineRecording";
    private final String m_Description;

    ProjectPropertiesSchedulingOnlineRecordingPermission(String description) {
        m_Description = description;
    }

    @Override
    public String getPermission() {
        // Gives ProjectPropertiesSchedulingOnlineRecording:UPDATE. Renaming either the prefix or
        // the constant changes the key the permission is checked under.
        return String.format("%s:%s", IDENTIFIER, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }
}
