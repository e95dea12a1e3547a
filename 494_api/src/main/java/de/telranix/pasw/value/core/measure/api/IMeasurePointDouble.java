/*
 * Describes a measurement over a time span with average, maximum and minimum doubles, generated as
 * an immutable value; its natural ordering delegates to IMeasureTime.comparatorEndDate().
 */
package de.telranix.pasw.value.core.measure.api;

import org.immutables.value.Value;

@Value.Immutable
@Value.Style(jdkOnly = true)
public interface IMeasurePointDouble extends IMeasureTime, Comparable<IMeasurePointDouble>{
	double getAvg();

	double getMax();

	double getMin();

	@Override
	default int compareTo(final IMeasurePointDouble o) {
		return IMeasureTime.comparatorEndDate().compare(this, o);
	}
}
