package de.telranix.pasw.graph.values;

/**
 * The visualization style of the marker
 *
 */
public enum MarkerType {
    /**
     * Draw line at fixed position
     */
    Line

}
