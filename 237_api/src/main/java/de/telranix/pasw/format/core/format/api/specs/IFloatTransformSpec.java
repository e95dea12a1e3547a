/*
 * Format context spec holding a function from Double to Double, replaced via set and read via get.
 */
package de.telranix.pasw.format.core.format.api.specs;

import de.telranix.pasw.format.core.format.api.IFormatContextSpec;

import java.util.function.Function;

public interface IFloatTransformSpec extends IFormatContextSpec {

	public void set(final Function<Double, Double> transform);

	public Function<Double, Double> get();
}
