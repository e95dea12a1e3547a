package de.telranix.pasw.server.wars.rest.enums;

/**
 * Statistikoption für Rohdaten (raw statistic)
 */
public enum RawStatisticEnum
{
    /**
     * Declaration order fixes ordinal() and values() order, so reordering changes both.
     */
    MIN,
    AVG,
    MAX,
    ENERGY_COUNTER_READING;
}
