/*
 * Declares a typed gauge whose only operation is setting its current value.
 */
package de.telranix.pasw.performance.core.performance.api;

public interface IGauge<T> {
	void setValue(T value);
}
