/*
 * Enumerates four output polarity choices, each holding a Supplier that calls the matching Bundle
 * accessor, so the localized label is looked up only when getDisplayString runs.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

public enum DigitalOutputPolarity 
        implements IElementContentDisplayer {

    HIGH_ACTIVE(Bundle::DigitalOutputsConfig_OutputPolarity_HIGH_ACTIVE),
    LOW_ACTIVE(Bundle::DigitalOutputsConfig_OutputPolarity_LOW_ACTIVE),
    INVERTED(Bundle::DigitalOutputsConfig_OutputPolarity_INVERTED),
    NON_INVERTED(Bundle::DigitalOutputsConfig_OutputPolarity_NON_INVERTED),
    ;
    
    private final Supplier<String> m_Translate;

    private DigitalOutputPolarity(Supplier<String> translate) {
        m_Translate = translate;
    }

    /**
     * The ID is the constant's name, so renaming a constant changes its ID.
     */
    public String getIDString() {
        return name();
    }

    public String getDisplayString() {
        return m_Translate.get();
    }
    
}
