/*
 * Guava function that multiplies a Double by a fixed factor and passes null through; for example,
 * factor 0.5 maps 8.0 to 4.0.
 */
package de.telranix.pasw.device.configuration.impl.valuetools;

import com.google.common.base.Function;

public class DoubleValueScaler implements Function<Double, Double> {

	private final double m_Factor;

	public DoubleValueScaler(double factor) {
		this.m_Factor = factor;
	}

	@Override
	public Double apply(Double input) {
		return input == null ? null : input * m_Factor;
	}

}
