package de.telranix.pasw.energy.security.asset.server;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

/**
 * Permissions for the server.
 * <P>
 * This class is the definition where all server permissions are set.
 * </P>
 *
 * 
 */
public enum ServerPermission implements IPermissionDescriptor {

    CREATE(Bundle.CREATE()),
    READ(Bundle.READ()),
    UPDATE(Bundle.UPDATE()),
    DELETE(Bundle.DELETE());

    private static final String UNIQUE = "SERVER";

    private final String m_Description;

    private ServerPermission(String description) {
        m_Description = description;
    }

    @Override
    public String getPermission() {
        // Gives, for example, "SERVER:*:*:READ", with both middle parts left as wildcards.
        // Renaming a constant changes the string.
        return String.format("%s:*:*:%s", UNIQUE, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }
}
