package de.telranix.pasw.programming;

/**
 * Layers of the program graph scene, from back to front.
 */
public enum ProgramLayer {
    Grouping,
    Component,
    Connection,
    Interraction
}
