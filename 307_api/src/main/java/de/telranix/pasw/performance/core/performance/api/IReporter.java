/*
 * Declares a reporter whose output is returned as an input stream to read.
 */
package de.telranix.pasw.performance.core.performance.api;

import java.io.InputStream;

public interface IReporter {
	InputStream report();
}
