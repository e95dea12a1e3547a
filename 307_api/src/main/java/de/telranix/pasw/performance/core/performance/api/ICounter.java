/*
 * Declares a counter that is raised or lowered, by one or by a given amount, and read back.
 */
package de.telranix.pasw.performance.core.performance.api;

public interface ICounter {
	void increment();
	void increment(long n);
	void decrement();
	void decrement(long n);
	
	long getCount();
}
