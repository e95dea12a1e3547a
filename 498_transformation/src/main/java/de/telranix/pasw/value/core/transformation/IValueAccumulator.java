package de.telranix.pasw.value.core.transformation;

import de.telranix.pasw.value.core.measure.api.IMeasurePoint;

import java.util.List;
import java.util.function.Function;

/**
 * <pre>
 * Provides the ability to convert a list of measurement point objects into a new list of measurement point objects.
 * </pre>
 */
public interface IValueAccumulator {
	/**
	 * Accumulates all the given measure points into metrics based on the given function
	 *
	 * @param measurePoints the list of measurePoints to convert
	 * @param size the count of requested metrics
	 * @param transformer the function to call with the collected data for every metric, result is added directly to new list
	 */
	<T extends IMeasurePoint> List<T> accumulate(List<? extends IMeasurePoint> measurePoints, int size, Function<IMeasurePoint, T> transformer);

}
