package de.telranix.pasw.device.impl.valuetree.valuetree.impl;

/**
 * Flags for nodes the value tree adds beyond the service's types.
 */
public enum ValueTreeOptions {
    /**
     * ist ein Möglichkeit die Auswahl von "Keine der aufgelisteten" Werte zu registrieren. Der Wert <code>Values.Unknown</code> mit passenden Type
     * <code>Types.Overall</code> ist immer die Option 'None of the listed'.  
     */
    ALLOWS_SELECTION_EMPTY_VALUE
}
