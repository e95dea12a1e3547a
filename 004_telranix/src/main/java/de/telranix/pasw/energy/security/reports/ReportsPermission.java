/*
 * Defines the four CRUD permissions for reports. Each one pairs a permission string, built from a
 * fixed prefix and the constant name, with a localized description that is fetched on demand
 * through a supplier.
 */
package de.telranix.pasw.energy.security.reports;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.util.function.Supplier;

/**
 * permissions for reports
 * 
 */
public enum ReportsPermission implements IPermissionDescriptor {
	CREATE (Bundle::CREATE),
	READ (Bundle::READ),
	UPDATE (Bundle::UPDATE),
	DELETE (Bundle::DELETE);
	
	private static final String IDENTIFIER = "MANDANT_ENERGY:Reports";
	
	private final Supplier<String> m_Description;
	
	private ReportsPermission (final Supplier<String> description) {
		this.m_Description = description;
	}

	@Override
	public String getPermission() {
		// DELETE, for example, yields "MANDANT_ENERGY:Reports:DELETE".
		return String.format ("%s:%s", IDENTIFIER, this.name ());
	}

	@Override
	public String getDescription() {
		// The bundle lookup runs on each call because the supplier is invoked here rather than in
		// the constructor.
		return this.m_Description.get ();
	}

}
