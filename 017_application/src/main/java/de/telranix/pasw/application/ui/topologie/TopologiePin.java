/*
 * Declares an empty interface that has no methods or constants to implement.
 */
package de.telranix.pasw.application.ui.topologie;

public interface TopologiePin {
}
