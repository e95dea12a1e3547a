package de.telranix.pasw.db.core.measurement.value.calc.api;

/**
 * What a measurement value calculation yields: a stored measurement (minimum, maximum, average,
 * counter reading), the energy consumed in the interval, or a value derived from the energy.
 */
public enum EMeasurementValueMeasuringType {
    MIN,
    MAX,
    AVG,
    ENERGY_COUNTER_READING,
    ENERGY_CONSUMPTION,
    ENERGY_COST,
    CARBON_DIOXIDE_EMISSION,
    CARBON_DIOXIDE_EMISSION_COST,
    ENERGY_EQUIVALENT
}
