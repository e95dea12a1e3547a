/*
 * Defines the device configuration permissions as enum constants, each of which yields a
 * colon-joined key and a localized description.
 */
package de.telranix.pasw.energy.security.deviceconfig;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.util.function.Supplier;

/**
 * Berechtigung, um Geräte-Konfiguration durchzuführen
 */
public enum DeviceConfigPermission implements IPermissionDescriptor {

    UPDATE(Bundle::UPDATE);

    private static final String IDENTIFIER = "MANDANT_ENERGY:DeviceConfig";

    private final Supplier<String> m_Description;

    private DeviceConfigPermission(Supplier<String> description) {
        this.m_Description = description;
    }

    @Override
    public String getPermission() {
        // Yields MANDANT_ENERGY:DeviceConfig:UPDATE for UPDATE, so renaming a constant changes the
        // stored key.
        return String.format("%s:%s", IDENTIFIER, name());
    }

    @Override
    public String getDescription() {
        // The bundle lookup runs on each call rather than once at enum initialization.
        return m_Description.get();
    }
}
