/*
 * Enumerates residual current types. Each has an ID built from a fixed prefix and the constant
 * name, plus a display string read from the package bundle on every call.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.rcm;

import java.util.function.Supplier;

public enum ResidualCurrentType
implements IResidualCurrentType
{
	A(Bundle::IRCMConfig_ResidualCurrentType_A),
	Bplus(Bundle::IRCMConfig_ResidualCurrentType_Bplus);

	private static final String ID_PREFIX = "IRCMConfig.ResidualCurrentType";

	private final Supplier<String> m_Translation;

	ResidualCurrentType(final Supplier<String> translation)
	{
		m_Translation = translation;
	}

	@Override
	public String getIDString()
	{
		// For example, A yields "IRCMConfig.ResidualCurrentType.A". This matches the bundle key
		// its translation reads.
		return String.format("%s.%s", ID_PREFIX, name());
	}

	@Override
	public String getDisplayString()
	{
		return m_Translation.get();
	}
}
