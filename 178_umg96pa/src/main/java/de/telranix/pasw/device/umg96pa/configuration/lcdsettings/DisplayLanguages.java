/*
 * Display languages the device offers. Each one has a stable id string and a label that is
 * translated through Bundle.
 */
package de.telranix.pasw.device.umg96pa.configuration.lcdsettings;

import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayLanguage;

import java.util.function.Supplier;

public enum DisplayLanguages implements IDisplayLanguage {
	LANGUAGE_GERMAN(Bundle::Device_DisplayLanguage_German),
	LANGUAGE_ENGLISH(Bundle::Device_DisplayLanguage_English);
	
	private final Supplier<String> m_Translator;
	private DisplayLanguages(Supplier<String> translator) {
		m_Translator = translator;
	}

    @Override
    public String getIDString() {
        // For example, "DisplayLanguage.LANGUAGE_GERMAN". The id depends on the constant name, so
        // renaming a constant changes the id.
        return String.format("DisplayLanguage.%s", name());
    }
    
    public String getDisplayString() {
        // The supplier calls Bundle on each use, so the label follows the current locale.
        return m_Translator.get();
    }
}
