/*
 * Builds a Value from a ValueDouble's average, minimum and maximum, with the start and end dates
 * given separately.
 */
package de.telranix.pasw.database.jandb.values;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

public class ValueWrapper extends Value
{

	public ValueWrapper(long startDate, long endDate, ValueDouble ld)
	{
		super();
		setStartDate(startDate);
		setEndDate(endDate);
		setAvg(ld.getAvg());
		setMin(ld.getMin());
		setMax(ld.getMax());
	}

}
