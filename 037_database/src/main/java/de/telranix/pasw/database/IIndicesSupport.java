/*
 * Pairs calls that turn database indices off and back on.
 */
package de.telranix.pasw.database;

public interface IIndicesSupport {
	void disableIndices();

	void enableIndices();

}
