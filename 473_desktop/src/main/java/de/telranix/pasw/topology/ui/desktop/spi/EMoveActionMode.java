package de.telranix.pasw.topology.ui.desktop.spi;

/**
 * The enumeration to define type of action when moving element on scene.
 * Exists three modes on which scene can work: FREE - move with no specified
 * action SNAP - move to similar position as other elements on scene ALIGN - move
 * to align horizontal or vertical with other elements
 */
public enum EMoveActionMode {

    /**
     * Read and set through IMoveActionCookie, whose saveMoveActionMode keeps the chosen mode for
     * the next scene edit.
     */
    FREE, SNAP, ALIGN;
}
