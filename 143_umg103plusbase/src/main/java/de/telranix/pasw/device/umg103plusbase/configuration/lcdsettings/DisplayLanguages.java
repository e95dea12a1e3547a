/*
 * Lists the device display languages, each with a supplier for its localized name.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.lcdsettings;

import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayLanguage;

import java.util.function.Supplier;

/**
 * Enum definition of device display languages
 */
public enum DisplayLanguages implements IDisplayLanguage {
    LANGUAGE_GERMAN(Bundle::Device_DisplayLanguage_German), LANGUAGE_ENGLISH(Bundle::Device_DisplayLanguage_English);

    private final Supplier<String> m_Translator;

    private DisplayLanguages(Supplier<String> translator) {
        this.m_Translator = translator;
    }

    @Override
    public String getIDString() {
        // LANGUAGE_GERMAN yields "DisplayLanguage.LANGUAGE_GERMAN", so renaming a constant changes
        // its ID.
        return String.format("DisplayLanguage.%s", name());
    }

    public String getDisplayString() {
        // The supplier is called on each request, so the text is looked up at display time.
        return m_Translator.get();
    }

}
