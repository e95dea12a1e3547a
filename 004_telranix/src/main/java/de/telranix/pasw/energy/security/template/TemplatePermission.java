/*
 * Defines the four CRUD permissions for templates, each constant pairing a localized description
 * with a one-letter CRUD code. Permission strings join the shared prefix with the constant name,
 * and forId derives a per-instance descriptor whose permission places the id between prefix and
 * name.
 */
package de.telranix.pasw.energy.security.template;

import de.telranix.pasw.energy.security.spi.IEnergyPermissionDescriptorCRUD;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

public enum TemplatePermission implements IEnergyPermissionDescriptorCRUD {

	/**
	 * Descriptions are read from the bundle once, when the enum class initializes, so they follow
	 * the locale in effect at that moment.
	 */
	CREATE(Bundle.CREATE(), "C"),
	READ(Bundle.READ(), "R"),
	UPDATE(Bundle.UPDATE(), "U"),
	DELETE(Bundle.DELETE(), "D");

	private static final String UNIQUE = "ENERGY:TEMPLATE";

	private final String m_Description;

	private final String m_CRUD;

	private TemplatePermission(String description, String crud) {
		m_Description = description;
		m_CRUD = crud;
	}

	@Override
	public String getPermission() {
		// Example: READ yields "ENERGY:TEMPLATE:READ", so renaming a constant changes the
		// permission key.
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
		// The anonymous descriptor captures id and the enclosing constant; for id "7" on UPDATE it
		// reports "ENERGY:TEMPLATE:7:UPDATE" and the UPDATE description with " for id 7" appended.
		return new IEnergyPermissionDescriptorCRUD() {

			@Override
			public String getCRUD() {
				return TemplatePermission.this.getCRUD();
			}

			@Override
			public String getPermission() {
				return String.format("%s:%s:%s", UNIQUE, id, TemplatePermission.this.name());
			}

			@Override
			public String getDescription() {
				return TemplatePermission.this.getDescription() + " for id " + id;
			}
		};
	}
}
