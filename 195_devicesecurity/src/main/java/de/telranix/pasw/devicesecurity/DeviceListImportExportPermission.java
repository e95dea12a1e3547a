/*
 * Defines the single project permission for importing or exporting many devices at once. Its
 * permission string joins a fixed prefix with the constant name, and its description text is
 * resolved once when the enum is initialized.
 */
package de.telranix.pasw.devicesecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum DeviceListImportExportPermission implements IProjectPermissionDescriptor {

	/** Permission listing of the execution of the import / export of multiple devices. */
	CREATE(Bundle.PERFORM());

	private static final String UNIQUE	= "DeviceListImportExport";

	private String m_Description = "";

	private DeviceListImportExportPermission() {
	}

	private DeviceListImportExportPermission(final String description) {
		m_Description = description;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getPermission() {
		// For the only constant this yields "DeviceListImportExport:CREATE".
		return String.format("%s:%s", UNIQUE, name());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDescription() {
		return m_Description;
	}
}
