package de.telranix.pasw.topology.ui.desktop.base;

/**
 * Marker interface for topology edges.
 */
public interface TopologieEdge {

}
