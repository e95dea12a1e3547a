package de.telranix.pasw.device.umgupgrade.upgrade.declaration;

/**
 * Declaration order fixes ordinal and compareTo; add new constants at the end.
 */
public enum EAggregationType {
    /**
     * Es sind die Image Files, die im Standard vorhanden sind
     */
    BASE, 
    /**
     * Es sind zusätzliche Image Files
     */
    EXTENSION
}
