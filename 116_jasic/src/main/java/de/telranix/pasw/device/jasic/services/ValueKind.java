package de.telranix.pasw.device.jasic.services;

/**
 *
 * Stores the possible kinds of values in a file stream
 *
 */
public enum ValueKind {
    /**
     * Value types consists of a standard LongLong value
     */
    LongLongValue, 
    /**
     * Value type stored as a float value in the stream
     */
    FloatValue, 
    /**
     * Value type stored as a double value in the stream
     */
    DoubleValue,
    /**
     * Value type handled as a short value
     */
    ShortValue, 
    /**
     * Value type handled as an unsigned int value
     */
    UnsignedIntValue
}
