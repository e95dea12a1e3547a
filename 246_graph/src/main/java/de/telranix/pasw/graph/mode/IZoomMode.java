package de.telranix.pasw.graph.mode;

/**
 * A zoom mode for a graph can be activated or deactivated.
 * The corresponding mouse modifier manages the actual implementation of this mode.
 *
 */
public interface IZoomMode {
    /**
     * Leave the zoom mode, clean up if necessary and go back to a default mode.
     */
    public abstract void leaveMode();
}
