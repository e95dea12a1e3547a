/*
 * Enumerates RCM transformer types. Each has an ID built from a fixed prefix and the constant
 * name, plus a display string read from the package bundle on every call.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.rcm;

import java.util.function.Supplier;

public enum TransformerType
implements ITransformerType
{
	DC_0_20(Bundle::IRCMConfig_TransformerType_DC_0_20),
	DC_4_20(Bundle::IRCMConfig_TransformerType_DC_4_20);

	private static final String ID_PREFIX = "IRCMConfig.TransformerType";

	private final Supplier<String> m_Translation;

	TransformerType(final Supplier<String> translation)
	{
		m_Translation = translation;
	}

	@Override
	public String getIDString()
	{
		// For example, DC_4_20 yields "IRCMConfig.TransformerType.DC_4_20", which is the same key
		// its bundle accessor looks up.
		return String.format("%s.%s", ID_PREFIX, name());
	}

	@Override
	public String getDisplayString()
	{
		return m_Translation.get();
	}
}
