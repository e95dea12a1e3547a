/*
 * Holds a function from the raw value and the unit to the postfix text that TextFormatImpl puts
 * after the SI prefix; the default returns the unit unchanged. Copy shares the function, so a
 * stateful transform would be shared by both contexts.
 */
package de.telranix.pasw.format.impl.format.specs;

import de.telranix.pasw.format.core.format.api.IFormatContextSpec;
import de.telranix.pasw.format.core.format.api.specs.IPostfixTransformSpec;

import java.util.Optional;
import java.util.function.BiFunction;

public class PostfixTransformSpec implements IPostfixTransformSpec {

	private BiFunction<Double, Optional<String>, Optional<String>> m_Transform = (value, postfix) -> postfix;

	@Override
	public IFormatContextSpec copy() {
		PostfixTransformSpec copy = new PostfixTransformSpec();
		copy.m_Transform = this.m_Transform;
		return copy;
	}

	@Override
	public BiFunction<Double, Optional<String>, Optional<String>> get() {
		return m_Transform;
	}

	public void set(BiFunction<Double, Optional<String>, Optional<String>> transform) {
		this.m_Transform = transform;
	}

}
