/*
 * Guava function that scales a SingleValue's number by a fixed factor and returns a clone whose
 * value and default both hold the scaled number. A null input gives null, and a null value stays
 * null.
 */
package de.telranix.pasw.device.configuration.impl.valuetools;

import com.google.common.base.Function;

import de.telranix.pasw.device.values.SingleValue;

public class SingleValueScaler implements Function<SingleValue,SingleValue> {

	private final double m_Factor;

	public SingleValueScaler(double factor) {
		this.m_Factor = factor;
	}

	@Override
	public SingleValue apply(SingleValue input) {
		Double scaledValue = input==null||input.getValue()==null?null:input.getValue() * m_Factor;
		return input==null?null:input.cloneWithValue(scaledValue).cloneWithNewDefault(scaledValue);
	}

}
