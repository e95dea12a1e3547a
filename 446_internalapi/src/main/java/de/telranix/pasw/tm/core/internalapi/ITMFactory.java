/*
 * One-method factory that builds a result of type A from an input of type B.
 */
package de.telranix.pasw.tm.core.internalapi;

public interface ITMFactory<A, B> {

	A create(B input);
}
