package de.telranix.pasw.value.core.relation;

import de.telranix.pasw.value.core.api.IValue;

import java.util.Comparator;

/**
 * Supplies Comparator instances that define an ordering over IValue objects.
 */
public interface IValueComparatorFactory
{
	// returns a generally applicable Value Comparator
	public Comparator<IValue> getDefault();
}
