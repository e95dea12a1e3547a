package de.telranix.pasw.format.core.format.api.specs;

import de.telranix.pasw.format.core.format.api.IFormatContextSpec;

import java.util.Optional;
import java.util.function.BiFunction;

public interface IPostfixTransformSpec extends IFormatContextSpec {
	/**
	 * The transform receives the value as well as the optional unit, so the postfix can vary with
	 * the value.
	 */
	public void set(final BiFunction<Double, Optional<String>, Optional<String>> transform);

	/**
	 * @return The transformation mapping a value and an optional unit to an
	 *         optional postfix
	 */
	public BiFunction<Double, Optional<String>, Optional<String>> get();
}
