/*
 * Defines the one permission to update a MID device's configuration. Its description is kept as a
 * supplier and looked up anew on every getDescription call, not fixed when the enum loads.
 */
package de.telranix.pasw.devicesecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

import java.util.function.Supplier;

public enum DeviceMIDConfigPermission implements IProjectPermissionDescriptor {

	/** Permission to access and execute the write project properties informations for a MID-device. */
	UPDATE(Bundle::DeviceConfig_EDIT_MID);

	private static final String DEVICECONFIG 	= "DeviceMidConfiguration";

	private final Supplier<String> m_Description;

	private DeviceMIDConfigPermission(final Supplier<String> description) {
		m_Description = description;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getPermission() {
		// For the only constant this produces "DeviceMidConfiguration:UPDATE".
		return String.format("%s:%s", DEVICECONFIG, name());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDescription() {
		// Calls the supplier each time, so the returned text can differ from call to call.
		return m_Description.get();
	}

}
