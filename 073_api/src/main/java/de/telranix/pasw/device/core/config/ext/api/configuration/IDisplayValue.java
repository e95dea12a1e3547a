package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * A value attached to a display entry. When one is attached, DisplayMenuEntry.toString uses
 * getDisplayString instead of its own fields.
 */
public interface IDisplayValue {
    /**
     * Hole den Messwert-Typ
     * 
     * @return Messwerttyp
     */
    ValueType getValueType();

    /**
     * Lege den Messwert-Typ fest
     */
    void setValueType( ValueType valueType );

    /**
     * Hole den Untertyp
     * 
     * @return Untertyp
     */
    ValueSubType getValueSubType();

    /**
     * Lege den Untertyp fest
     * 
     * @param valueSubType Neuer Untertyp
     */
    void setValueSubType( ValueSubType valueSubType );

    /**
     * Hole den Anzeigetext als String
     * 
     * @return String, der im Menue fuer diesen Eintrag angezeigt wird
     */
    String getDisplayString();
}
