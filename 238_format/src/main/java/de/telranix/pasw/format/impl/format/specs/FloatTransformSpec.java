/*
 * Holds a function that TextFormatImpl applies to a value before dividing it by the chosen SI
 * magnitude. The identity is the default, and copy shares the same function instance with the new
 * spec.
 */
package de.telranix.pasw.format.impl.format.specs;

import de.telranix.pasw.format.core.format.api.IFormatContextSpec;
import de.telranix.pasw.format.core.format.api.specs.IFloatTransformSpec;

import java.util.function.Function;

public class FloatTransformSpec implements IFloatTransformSpec {

	private Function<Double, Double> m_Transform = Function.identity();

	@Override
	public IFormatContextSpec copy() {
		FloatTransformSpec copy = new FloatTransformSpec();
		copy.m_Transform = this.m_Transform;
		return copy;
	}

	@Override
	public Function<Double, Double> get() {
		return m_Transform;
	}

	public void set(Function<Double, Double> transform) {
		this.m_Transform = transform;
	}

}
