/*
 * Declares a meter that marks one event or a given number of events.
 */
package de.telranix.pasw.performance.core.performance.api;

public interface IMeter {
	void mark();
	void mark(long n);
}
