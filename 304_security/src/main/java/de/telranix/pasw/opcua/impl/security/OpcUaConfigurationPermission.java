package de.telranix.pasw.opcua.impl.security;

import de.telranix.pasw.energy.api.spi.IEnergyPermissionDescriptorCRUD;

/**
 * Descriptions of permission built into the OpcUa module of Power Studio
 */
public enum OpcUaConfigurationPermission implements IEnergyPermissionDescriptorCRUD {
	/**
	 * Permission to create OPC UA configurations
	 */
	CREATE(Bundle.CREATE(), "C"), //NOI18N
	/**
	 * Permission to read OPC UA configurations
	 */
	READ(Bundle.READ(), "R"), //NOI18N
	/**
	 * Permission to update OPC UA configurations
	 */
	UPDATE(Bundle.UPDATE(), "U"), //NOI18N
	/**
	 * Permission to delete OPC UA configurations
	 */
	DELETE(Bundle.DELETE(), "D"), //NOI18N
	;

	/**
	 * Unique permission prefix for opcua module
	 */
	private static final String UNIQUE = "ENERGY:OPCUACONFIG"; //NOI18N

	private final String m_Description;
	private final String m_CRUD;

	/**
	 * Enum constructor
	 *
	 * @param description permission description
	 * @param crud CRUD letter of the permission
	 */
	private OpcUaConfigurationPermission(String description, String crud) {
		// Descriptions are resolved once, when the enum class initialises, so they keep the locale
		// active at that moment.
		this.m_Description = description;
		this.m_CRUD = crud;
	}

	@Override
	public String getPermission() {
		// The id uses the constant name, not the CRUD letter: READ gives
		// "ENERGY:OPCUACONFIG:READ". Renaming a constant changes its id.
		return String.format("%s:%s", UNIQUE, this.name()); //NOI18N
	}

	@Override
	public String getDescription() {
		return this.m_Description;
	}

	@Override
	public String getCRUD() {
		return this.m_CRUD;
	}
}
