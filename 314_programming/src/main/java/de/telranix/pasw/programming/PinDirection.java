package de.telranix.pasw.programming;

/**
 * Side of the part widget a pin is drawn on.
 */
public enum PinDirection {
    Top,
    Right,
    Bottom,
    Left
}
