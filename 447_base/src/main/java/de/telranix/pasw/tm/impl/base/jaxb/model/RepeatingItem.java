package de.telranix.pasw.tm.impl.base.jaxb.model;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IRepeatingItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.RepeatType;

import org.immutables.value.Value;

/**
 * Base of the time management items; the type is optional and defaults to {@link RepeatType#ONCE}.
 */
public abstract class RepeatingItem implements IRepeatingItem
{
	@Override
	@Value.Default
	public RepeatType getType()
	{
		return RepeatType.ONCE;
	}
}
