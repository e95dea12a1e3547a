/*
 * Defines the four CRUD permissions for time management configuration, each pairing a localized
 * description with a one-letter code. The permission string is the prefix plus the constant name,
 * and forId adds an instance id between the two.
 */
package de.telranix.pasw.energy.security.timemanagement;

import de.telranix.pasw.energy.security.spi.IEnergyPermissionDescriptorCRUD;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

public enum TimeManagementConfigPermission implements IEnergyPermissionDescriptorCRUD {

	/**
	 * Each description is fetched from the bundle once, during enum class initialization.
	 */
	CREATE(Bundle.CREATE(), "C"),
	READ(Bundle.READ(), "R"),
	UPDATE(Bundle.UPDATE(), "U"),
	DELETE(Bundle.DELETE(), "D");

	private static final String UNIQUE = "ENERGY:TIMEMANAGEMENT";

	private final String m_Description;

	private final String m_CRUD;

	private TimeManagementConfigPermission(String description, String crud) {
		m_Description = description;
		m_CRUD = crud;
	}

	@Override
	public String getPermission() {
		// Example: CREATE yields "ENERGY:TIMEMANAGEMENT:CREATE".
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

	/**
	 * @return New permission descriptor for an instance of the specific id. Object is an implementation of {@link IPermissionDescriptor}
	 */
	public IPermissionDescriptor forId(String id) {
		// The returned descriptor keeps the enclosing constant's CRUD code; for id "3" on READ it
		// reports "ENERGY:TIMEMANAGEMENT:3:READ" and a description ending in " for id 3".
		return new IEnergyPermissionDescriptorCRUD() {

			@Override
			public String getCRUD() {
				return TimeManagementConfigPermission.this.getCRUD();
			}

			@Override
			public String getPermission() {
				return String.format("%s:%s:%s", UNIQUE, id, TimeManagementConfigPermission.this.name());
			}

			@Override
			public String getDescription() {
				return TimeManagementConfigPermission.this.getDescription() + " for id " + id;
			}
		};
	}
}
