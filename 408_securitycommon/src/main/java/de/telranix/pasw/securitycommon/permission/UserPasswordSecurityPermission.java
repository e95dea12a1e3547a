package de.telranix.pasw.securitycommon.permission;

import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

/**
 * Defines permissions for password related activities
 */
public enum UserPasswordSecurityPermission implements IPermissionDescriptor {

    UPDATE(Bundle.UPDATE());

    private static final String GLOBAL = "UserPassword";

    /**
     * Stays empty for constants declared without a description.
     */
    private String m_Description = "";

    /**
     * No description or translation, useful for internal permissions.
     */
    UserPasswordSecurityPermission() {}

    /**
     * Specialized permissions should have a description and translation.
     * @param description The description or key that is translatable.
     */
    UserPasswordSecurityPermission(final String description) {
        m_Description = description;
    }

    @Override
    public String getPermission() {
        // Builds the permission string from the fixed prefix and the constant name, e.g. UPDATE
        // gives "UserPassword:UPDATE".
        return String.format("%s:%s", GLOBAL, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }

    /**
     * Creates an instance of the current permission as a tuple target:id
     * @param user User for which the permission is created
     * @return An instance of the current permission as a tuple target:id
     */
    public IPermissionDescriptor of(final IUser user) {
        // The user id is passed as its decimal string together with this permission, e.g. id 42
        // becomes "42".
        return new PermissionAugumentor.Append(this, String.valueOf(user.getId()));
    }
}
