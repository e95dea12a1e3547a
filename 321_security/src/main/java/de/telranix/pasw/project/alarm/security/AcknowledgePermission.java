/*
 * Declares the permission for updating alarm acknowledgements, built from a fixed prefix plus the
 * constant name, with a localized description fetched once when the enum is initialized.
 */
package de.telranix.pasw.project.alarm.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum AcknowledgePermission implements IProjectPermissionDescriptor {

	// ---- ACTIONS ---- //
	UPDATE(Bundle.AlarmAcknowledge_UPDATE());

	// ---- FIELDS ---- //

	private static final String UNIQUE = "AlarmAcknowledge";

	private String m_Description = "";

	// ---- CONSTRUCTORS ---- //

	private AcknowledgePermission() {
	}

	private AcknowledgePermission(String description) {
		m_Description = description;
	}

	// ---- PUBLIC METHODS ---- //

	@Override
	public String getPermission() {
		// Joins prefix and constant name with a colon, giving "AlarmAcknowledge:UPDATE".
		return String.format("%s:%s", UNIQUE, name());
	}

	@Override
	public String getDescription() {
		return m_Description;
	}
}
