/*
 * Declares an interface with no members, so it only serves as a type.
 */
package de.telranix.pasw.topology.ui.desktop.base;

public interface TopologiePin {

}
