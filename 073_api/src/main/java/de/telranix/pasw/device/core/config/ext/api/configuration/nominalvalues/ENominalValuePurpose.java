package de.telranix.pasw.device.core.config.ext.api.configuration.nominalvalues;

/**
 * Marks which nominal value serves which purpose. The constants carry no data, only their
 * identity.
 */
public enum ENominalValuePurpose {
    /**
     * Marker für die Spannung die für die prozentuale Bestimmung von Spannungseinbrüchen und -sprüngen verwendet wird.
     */
    NOMINAL_VALUE_VOLTAGE_USED_FOR_VOLTAGE_EVENT,
    /**
     * Marker für den Strom der für die Bestimmung von Stromeinbrüchen verwendet wird.
     */
    NOMINAL_VALUE_CURRENT_USED_FOR_CURRENT_EVENT,
    /**
     * Marker für den Strom der für die TDD-Berechnung verwendet wird.
     */
    NOMINAL_VALUE_CURRENT_RATED_USED_FOR_CALCULATION_TDD
}
