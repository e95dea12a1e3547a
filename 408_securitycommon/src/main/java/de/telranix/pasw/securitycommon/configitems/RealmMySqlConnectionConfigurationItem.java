/*
 * Uses the shared connection item unchanged, except that the constructor gives host and port the
 * values localhost and 3306 as both default and initial value, and the class supplies its own
 * unique name.
 */
package de.telranix.pasw.securitycommon.configitems;

import de.telranix.pasw.security.spi.configitems.IRealmMySqlConnectionConfiguration;

public class RealmMySqlConnectionConfigurationItem extends RealmConnectionConfigurationItem implements IRealmMySqlConnectionConfiguration {

	private static final String UNIQUE_NAME = "RealmMySqlConnectionConfigurationItem";

	public RealmMySqlConnectionConfigurationItem() {
		getHost().setDefaultValue("localhost");
		getHost().setInitialValue(getHost().getDefaultValue());
		getPort().setDefaultValue("3306");
		getPort().setInitialValue(getPort().getDefaultValue());
	}

	@Override
	public String getName() {
		return UNIQUE_NAME;
	}

}
