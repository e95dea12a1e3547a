package de.telranix.pasw.topology.project.api;

/**
 * The kind of the value group to differentiate between energy and power values.
 */
public enum ValueKind {
    /**
     * Scaling is stored per kind, so each kind has its own ScalingType.
     */
    POWERVALUE,
    ENERGYVALUE;
}
