/*
 * Enumerates the polarity choices for a digital output. Each constant holds a Bundle supplier for
 * its localized label, while the ID is a fixed prefix plus the constant name.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

/**
 * Enum to setup the polarity of one digital output.
 */
public enum DigitalOutputPolarity implements IElementContentDisplayer {

    HIGH_ACTIVE(Bundle::InOut2Config_OutputPolarity_HIGH_ACTIVE),
    LOW_ACTIVE(Bundle::InOut2Config_OutputPolarity_LOW_ACTIVE);
    private final Supplier<String> m_Translator;

    private DigitalOutputPolarity(final Supplier<String> translator) {
        m_Translator = translator;
    }

    @Override
    public String getIDString() {
        // For example, LOW_ACTIVE gives DigitalOutputPolarity_LOW_ACTIVE, unaffected by locale.
        return String.format("DigitalOutputPolarity_%s", name());
    }

    @Override
    public String getDisplayString() {
        return m_Translator.get();
    }

    @Override
    public String toString() {
        return getDisplayString();
    }

}
