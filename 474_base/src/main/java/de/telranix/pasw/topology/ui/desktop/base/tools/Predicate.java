/*
 * Test the EDT listeners apply to a non-null event before dispatching it.
 */
package de.telranix.pasw.topology.ui.desktop.base.tools;

public interface Predicate<T> {

	boolean test(T t);

}
