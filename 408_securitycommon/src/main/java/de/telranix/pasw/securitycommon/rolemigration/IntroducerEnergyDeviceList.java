/*
 * Registers an IUserRoleExtender whose extend call hands both realms to a fresh UserRoleExtender's
 * migrateRole, along with one property name and two role names in a fixed order.
 */
package de.telranix.pasw.securitycommon.rolemigration;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;

/**
 * The NetBeans Lookup annotation lets lookups for IUserRoleExtender find this class without
 * explicit wiring.
 */
@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.securitycommon.rolemigration.IUserRoleExtender.class)
public final class IntroducerEnergyDeviceList implements IUserRoleExtender {

	private static final String PROPERTY_NAME_INTRODUCED_ENERGY_DEVICE_LIST = "INTRODUCED_ENERGY_DEVICE_LIST";

	private static final String ROLE_NAME_ENERGY_READ = "ENERGY_READ";

	private static final String ROLE_NAME_ENERGY_DEVICE_LIST = "ENERGY_DEVICE_LIST";

	/** {@inheritDoc} */
	@Override
	public void extend(final ISecurityRealm realm, final IWritableSecurityRealm writeableRealm) throws SecurityRealmException {
		// Argument order is property name, then ENERGY_READ, then ENERGY_DEVICE_LIST; any
		// SecurityRealmException propagates to the caller.
		new UserRoleExtender().migrateRole(realm, writeableRealm, PROPERTY_NAME_INTRODUCED_ENERGY_DEVICE_LIST, ROLE_NAME_ENERGY_READ, ROLE_NAME_ENERGY_DEVICE_LIST);
	}

}
