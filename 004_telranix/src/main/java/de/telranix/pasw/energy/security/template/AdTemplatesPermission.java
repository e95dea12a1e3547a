/*
 * Defines the CRUD permissions for AD templates. Each constant carries a localized description,
 * resolved once when the enum loads, and a one-letter CRUD code. The permission string combines a
 * fixed prefix with the constant name.
 */
package de.telranix.pasw.energy.security.template;

import de.telranix.pasw.energy.api.spi.IEnergyPermissionDescriptorCRUD;

/**
 * permissions for AD templates
 */
public enum AdTemplatesPermission implements IEnergyPermissionDescriptorCRUD {
	CREATE (Bundle.AD_CREATE(), "C"),
	READ (Bundle.AD_READ(), "R"),
	UPDATE (Bundle.AD_UPDATE(), "U"),
	DELETE (Bundle.AD_DELETE(), "D");
	
	private static final String UNIQUE = "ENERGY:AD_TEMPLATE";
	private final String m_Description;
	private final String m_CRUD;

	private AdTemplatesPermission(final String desc, final String crud) {
		this.m_Description = desc;
		this.m_CRUD = crud;
	}

	@Override
	public String getPermission() {
		// CREATE, for example, yields "ENERGY:AD_TEMPLATE:CREATE".
		return String.format("%s:%s", UNIQUE, this.name());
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
