/*
 * Defines the four CRUD permissions for the user editor as server permission descriptors, each
 * pairing a localized description with a one-letter code.
 */
package de.telranix.pasw.energy.security.usereditor;

import de.telranix.pasw.energy.security.spi.IServerPermissionDescriptorCRUD;

public enum UserEditorPermission implements IServerPermissionDescriptorCRUD {

	CREATE(Bundle.CREATE(), "C"),
	READ(Bundle.READ(), "R"),
	UPDATE(Bundle.UPDATE(), "U"),
	DELETE(Bundle.DELETE(), "D");

	private static final String UNIQUE = "UserEditor";

	private final String m_Description;

	private final String m_CRUD;

	private UserEditorPermission(String description, String crud) {
		m_Description = description;
		m_CRUD = crud;
	}

	@Override
	public String getPermission() {
		// Example: DELETE yields "UserEditor:DELETE", without the "ENERGY:" prefix used by the
		// other permission enums.
		return String.format("%s:%s", UNIQUE, this.name());
	}

	@Override
	public String getDescription() {
		return m_Description;
	}

	@Override
	public String getCRUD() {
		return m_CRUD;
	}
}
