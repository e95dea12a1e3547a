/*
 * Declares a histogram fed int or long values that also exposes a count.
 */
package de.telranix.pasw.performance.core.performance.api;

public interface IHistogram {
	long getCount();
	void update(int value);
	void update(long value);
}
