/*
 * Defines the single cloud bridge permission, which pairs a localized description with a
 * permission string built from a fixed prefix and the constant's name.
 */
package de.telranix.pasw.energy.security.cloudbridge;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

public enum CloudBridgePermission implements IPermissionDescriptor {
    /**
     * The description is looked up once, when the enum class initializes.
     */
    ADMIN(Bundle.CLOUD_BRIDGE_ADMIN());

    private static final String IDENTIFIER = "ENERGY:CLOUD_BRIDGE";

    private final String description;

    private CloudBridgePermission(final String description) {
        this.description = description;
    }

    @Override
    public String getPermission() {
        // For ADMIN this yields "ENERGY:CLOUD_BRIDGE:ADMIN", so renaming the constant changes the
        // permission string.
        return String.format("%s:%s", IDENTIFIER, name());
    }

    @Override
    public String getDescription() {
        return description;
    }

}
