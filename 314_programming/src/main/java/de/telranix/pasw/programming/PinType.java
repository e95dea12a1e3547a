package de.telranix.pasw.programming;

/**
 * Direction of the data or control flow at a pin: an input or an output of its part.
 */
public enum PinType {
    In,
    Out
}
