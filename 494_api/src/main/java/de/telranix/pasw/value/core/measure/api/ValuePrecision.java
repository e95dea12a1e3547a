package de.telranix.pasw.value.core.measure.api;

/**
 * Enum to specify the precision of a {@link ValueDouble}.
 */
public enum ValuePrecision
{
    /**
     * To specify a 4byte float of a {@link ValueDouble}
     */
    Float,
    /**
     * To specify an 8byte double of a {@link ValueDouble}
     */
    Double
}
