package de.telranix.pasw.device.core.config.ext.api.configuration.predefinedtransformers;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * A transformer type offered for selection. It is identified in the hardware by its address ID.
 */
public interface ISelectableTransformerType extends IElementContentDisplayer {

    /**
     * Die Adress-ID, unter der die Eigenschaften (z.B. der primäre Spannungswert) in der Hardware
     * abgelegt werden.
     */
    Short getAddressId();

    /**
     * Der Name des Stromwandlers
     */
    String getName();
}
