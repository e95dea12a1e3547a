/*
 * Static accessors resolve localized texts for residual current types and RCM transformer types
 * from this package's resource bundle. The enums in this package keep references to these methods
 * and call them whenever a display string is needed.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.rcm;

import org.openide.util.NbBundle;

class Bundle
{
	static String IRCMConfig_ResidualCurrentType_A()
	{
		return NbBundle.getMessage(Bundle.class, "IRCMConfig.ResidualCurrentType.A");
	}

	static String IRCMConfig_ResidualCurrentType_Bplus()
	{
		return NbBundle.getMessage(Bundle.class, "IRCMConfig.ResidualCurrentType.Bplus");
	}

	static String IRCMConfig_TransformerType_DC_0_20()
	{
		return NbBundle.getMessage(Bundle.class, "IRCMConfig.TransformerType.DC_0_20");
	}

	static String IRCMConfig_TransformerType_DC_4_20()
	{
		return NbBundle.getMessage(Bundle.class, "IRCMConfig.TransformerType.DC_4_20");
	}

	private Bundle()
	{

	}
}
