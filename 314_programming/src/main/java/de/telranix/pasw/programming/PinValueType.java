package de.telranix.pasw.programming;

/**
 * Kind of value a pin carries. Flow pins carry the control flow; an UniversalValue input accepts
 * every value kind.
 */
public enum PinValueType {
    BooleanValue,
    DoubleValue,
    StringValue,
    UniversalValue,
    Flow
}
