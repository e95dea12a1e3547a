package de.telranix.pasw.securitycommon.permission;

import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

/**
 * Defines permissions for web related activities
 */
public enum WebLoginPermission implements IPermissionDescriptor {

    READ(Bundle.WEB_LOGIN_READ());

    private static final String GLOBAL = "WebLogin";

    /**
     * Empty unless the constant passes a description.
     */
    private String m_Description = "";

    /**
     * No description or translation, useful for internal permissions.
     */
    WebLoginPermission() {
    }

    /**
     * Specialized permissions should have a description and translation.
     * @param description The description or key that is translatable.
     */
    WebLoginPermission(final String description) {
        m_Description = description;
    }

    @Override
    public String getPermission() {
        // e.g. READ gives "WebLogin:READ". Renaming the constant or GLOBAL changes the permission
        // string.
        return String.format("%s:%s", GLOBAL, name());
    }

    @Override
    public String getDescription() {
        return this.m_Description;
    }

    /**
     * Creates an instance of the current permission as a tuple target:id
     * @param u User for which the permission is created
     * @return An instance of the current permission as a tuple target:id
     */
    public IPermissionDescriptor of(final IUser u) {
        // The user id goes in as its decimal string, e.g. 7 becomes "7".
        return new PermissionAugumentor.Append(this, String.valueOf(u.getId()));
    }
}
