package de.telranix.pasw.value.core.relation.spi;

import de.telranix.pasw.value.core.api.IValue;

import java.util.Comparator;

import org.openide.util.Lookup;

/**
 * Factory interface for {@link IValue}-Comparator with variable comparison order.
 */
public interface IValueComparatorPositionRefiner {

	/**
	 * Figure out which comparator to return for the current condition.
	 * 
	 * @param selectedValuesLookup
	 *            Currently selected values. If possible use these values for comparison.
	 */
	Comparator<IValue> create(Lookup selectedValuesLookup);
}
