package de.telranix.pasw.securityproject.permissions;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import org.openide.util.NbBundle;

/**
 * Permission to create new projects. Not bound to a project, so it is checked directly on the
 * subject.
 */
@NbBundle.Messages({
    "ProjectNew_CREATE=Create new projects",
    "ErrorMsgProjectCreation=You are not permitted to create a new project."
})
public enum ProjectNewPermission implements IPermissionDescriptor {

    CREATE(Bundle.ProjectNew_CREATE());

    private static final String IDENTIFIER = "ProjectNew";
    private final String m_Description;

    ProjectNewPermission(String description) {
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

    /**
     * @return the message shown when the creation of a project is refused
     */
    public static String ErrorMsgProjectCreation() {
        return Bundle.ErrorMsgProjectCreation();
    }
}
