/*
 * An immutable holder that pairs a Quartz trigger with its optional exception config. Both values
 * are set at construction and are returned exactly as given.
 */
package de.telranix.pasw.tm.impl.common.ti.trigger;

import de.telranix.pasw.tm.core.internalapi.ti.trigger.IExceptionConfig;
import de.telranix.pasw.tm.core.internalapi.ti.trigger.ITrigger;

import java.util.Optional;

public class Trigger implements ITrigger
{
	private final org.quartz.Trigger m_Trigger;
	private final Optional<IExceptionConfig> m_ExceptionConfig;

	public Trigger(final org.quartz.Trigger trigger,
				   final Optional<IExceptionConfig> exceptionConfig)

	{
		m_Trigger = trigger;
		m_ExceptionConfig = exceptionConfig;
	}

	@Override
	public Optional<IExceptionConfig> getExceptionConfig()
	{
		return m_ExceptionConfig;
	}

	@Override
	public org.quartz.Trigger getTrigger()
	{
		return m_Trigger;
	}
}
