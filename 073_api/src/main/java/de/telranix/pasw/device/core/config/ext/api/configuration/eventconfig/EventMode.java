/*
 * Lists the event modes Off, Automatic and Manual. getIDString returns the bare constant name as
 * the identifier, and getDisplayString calls the supplier for the translated label from the
 * package Bundle.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

public enum EventMode implements IElementContentDisplayer {

    Off(Bundle::EventConfig_EventMode_Off),
    Automatic(Bundle::EventConfig_EventMode_Automatic),
    Manual(Bundle::EventConfig_EventMode_Manual);

    private final Supplier<String> m_Translator;

    EventMode(final Supplier<String> translator) {
        m_Translator = translator;
    }

    @Override
    public String getIDString() {
        // No class-name prefix is added, so Manual's ID is just "Manual".
        return name();
    }

    @Override
    public String getDisplayString() {
        return m_Translator.get();
    }

}
