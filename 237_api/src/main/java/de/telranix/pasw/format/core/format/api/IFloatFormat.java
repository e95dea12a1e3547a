/*
 * Declares string formatting and value scaling, each for boxed Float and primitive double.
 */
package de.telranix.pasw.format.core.format.api;

public interface IFloatFormat {
	public String format(final Float value);

	public String format(final double value);

	public Float scaleValue(final Float value);

	public double scaleValue(final double value);
}
