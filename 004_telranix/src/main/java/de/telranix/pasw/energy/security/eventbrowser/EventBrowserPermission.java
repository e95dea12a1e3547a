/*
 * Defines the four CRUD permissions of the event browser. Each permission string joins a fixed
 * prefix with the constant name. The localized description is looked up through a supplier.
 */
package de.telranix.pasw.energy.security.eventbrowser;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.util.function.Supplier;

/**
 * Permissions for EventBrowser.
 * 
 */
public enum EventBrowserPermission implements IPermissionDescriptor {
	CREATE (Bundle::CREATE),
	READ (Bundle::READ),
	UPDATE (Bundle::UPDATE),
	DELETE (Bundle::DELETE);
	
	private static final String IDENTIFIER = "MANDANT_ENERGY:EventBrowser";
	
	/**
	 * Held as a supplier, so the bundle lookup runs on every getDescription call instead of once
	 * when the enum loads.
	 */
	private final Supplier<String> m_Description;
	
	private EventBrowserPermission (final Supplier<String> description) {
		m_Description = description;
	}
	
	@Override
	public String getPermission () {
		// READ, for example, yields "MANDANT_ENERGY:EventBrowser:READ".
		return String.format ("%s:%s", IDENTIFIER, name ());
	}

	@Override
	public String getDescription () {
		return m_Description.get ();
	}
}
