package de.telranix.pasw.device.s0inputmapping;

/**
 * Devicespezifische S0-Allokation hängen von der Funtion ab.
 * Die unterschiedlichen Funktionen werden in diesem Enum beschrieben
 * 
 */
public enum ValueKind {
    /**
     * Funktion der S0-Verrechnung, wenn eine Energieverbrauchsmessung eingehängt wurde.
     * Valuetyp: EnergyCoded
     */
    ENERGYVALUE,
    
    /**
     * Funktion der S0-Verrechnung, wenn eine Leistungsmessung eingehängt wurde.
     * Valuetyp: z.B. PowerActive
     */
    POWERVALUE;
}
