/*
 * Pairs an exception id with the Quartz calendar that applies its exclusions. Instances are made
 * only through the static create method, because the constructor is private, and both values are
 * fixed once set.
 */
package de.telranix.pasw.tm.impl.common.ti.trigger;

import de.telranix.pasw.tm.core.internalapi.ti.trigger.IExceptionConfig;

public class ExceptionConfig
		implements IExceptionConfig
{
	private final String m_Id;
	private final org.quartz.Calendar m_ExceptionCalendar;

	private ExceptionConfig(final String id, final org.quartz.Calendar exceptionCalendar)
	{
		m_Id = id;
		m_ExceptionCalendar = exceptionCalendar;
	}

	@Override
	public String getId()
	{
		return m_Id;
	}

	public org.quartz.Calendar getExceptionCalendar()
	{
		return m_ExceptionCalendar;
	}

	public static IExceptionConfig create(final String id, final org.quartz.Calendar exceptionCalendar)
	{
		return new ExceptionConfig(id, exceptionCalendar);
	}
}
