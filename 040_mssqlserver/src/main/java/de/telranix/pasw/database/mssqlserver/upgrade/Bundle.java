package de.telranix.pasw.database.mssqlserver.upgrade;

import org.openide.util.NbBundle;

/**
 * Provides a typesafe wrapper for the resource bundle
 * and displaying localized messages.
 */
class Bundle
{

    /**
     *
     * @return The localized description of the value type mapping upgrade (String)
     */
    static String UpgradeValueTypeMapping_Description() {
	// NbBundle resolves this key in the Bundle properties file of this class's package.
	return NbBundle.getMessage(Bundle.class, "UpgradeValueTypeMapping.Description");
    }

    private void Bundle() {
    }
}
