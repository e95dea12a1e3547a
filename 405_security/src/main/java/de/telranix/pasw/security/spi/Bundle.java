package de.telranix.pasw.security.spi;

import org.openide.util.NbBundle;

/**
 * These lookups supply the ISecurityState.State labels. Each is read once when the enum
 * initializes, so an absent key breaks loading of that enum.
 */
class Bundle
{

	/**
	 * @return The translated string for key "ERROR_LICENSE_NEEDED".
	 */
	static String ERROR_LICENSE_NEEDED()
	{
		return NbBundle.getMessage(Bundle.class, "ERROR_LICENSE_NEEDED");
	}


	/**
	 * @return The translated string for key "ERROR_REALM".
	 */
	static String ERROR_REALM()
	{
		return NbBundle.getMessage(Bundle.class, "ERROR_REALM");
	}


	/**
	 * @return The translated string for key "ERROR_REALM_CONFIG_NEEDED".
	 */
	static String ERROR_REALM_CONFIG_NEEDED()
	{
		return NbBundle.getMessage(Bundle.class, "ERROR_REALM_CONFIG_NEEDED");
	}


	/**
	 * @return The translated string for key "READY".
	 */
	static String READY()
	{
		return NbBundle.getMessage(Bundle.class, "READY");
	}


	/**
	 * @return The translated string for key "REALM_LOADING".
	 */
	static String REALM_LOADING()
	{
		return NbBundle.getMessage(Bundle.class, "REALM_LOADING");
	}


	/**
	 * @return The translated string for key "UNKOWN".
	 */
	static String UNKOWN()
	{
		return NbBundle.getMessage(Bundle.class, "UNKOWN");
	}


	private Bundle()
	{
	}
}
