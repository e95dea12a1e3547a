package de.telranix.pasw.premo.api;

/**
 * All items which Premo has to monitor.
 */
public enum EPremoItemType {
    /**
     * Each IPremoItem reports one of these through getType().
     */
    DEVICE,
    USER,
    DATA_IMPORT
}
