package de.telranix.pasw.graph.mode;

/**
 * A measuring mode for a graph can be activated or deactivated.
 * <p>
 * The corresponding mouse modifier manages the actual implementation of this mode.
 *
 */
public interface IMeasuringMode {
    /**
     * Leave the current mode, clean up if necessary and go back to a default mode.
     */
    void leaveMode();
}
