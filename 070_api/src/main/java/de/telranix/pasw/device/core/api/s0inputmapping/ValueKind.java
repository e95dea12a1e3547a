package de.telranix.pasw.device.core.api.s0inputmapping;

/**
 * Ermittelte Ergebniswerte.
 */
public enum ValueKind {

    /**
     * Ergebnis ist ein Verbrauchswert.
     */
    ENERGYVALUE,
    /**
     * Ergebnis ist ein Leistungswert.
     */
    POWERVALUE;
}
