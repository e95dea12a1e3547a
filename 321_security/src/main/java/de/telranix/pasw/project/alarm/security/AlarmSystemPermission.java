/*
 * Declares the create, read, update and delete permissions for alarm systems, each formed from a
 * shared prefix and the constant name, with descriptions looked up from the message bundle during
 * enum initialization.
 */
package de.telranix.pasw.project.alarm.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum AlarmSystemPermission implements IProjectPermissionDescriptor {

	// ---- ACTIONS ---- //
	CREATE(Bundle.AlarmSystem_CREATE()),
	READ(Bundle.AlarmSystem_READ()),
	UPDATE(Bundle.AlarmSystem_UPDATE()),
	DELETE(Bundle.AlarmSystem_DELETE());

	// ---- FIELDS ---- //

	private static final String UNIQUE = "AlarmSystem";

	private String m_Description = "";

	// ---- CONSTRUCTORS ---- //

	private AlarmSystemPermission() {
	}

	private AlarmSystemPermission(String description) {
		m_Description = description;
	}

	// ---- PUBLIC METHODS ---- //

	@Override
	public String getPermission() {
		// For example DELETE yields "AlarmSystem:DELETE".
		return String.format("%s:%s", UNIQUE, name());
	}

	@Override
	public String getDescription() {
		return m_Description;
	}
}
