/*
 * Names the three field bus profile variants. toString returns the localized label from the
 * package Bundle, so wherever the constant is turned into text it shows translated wording, while
 * name() still gives the constant identifier.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles;

import java.util.function.Supplier;

public enum FieldBusProfileType {

    ModbusProfiles(Bundle::FieldBusProfileConfig_ModbusProfiles),
    ProfibusProfiles(Bundle::FieldBusProfileConfig_ProfibusProfiles),
    ModbusProfibusProfiles(Bundle::FieldBusProfileConfig_ModbusProfibusProfiles);

    private final Supplier<String> m_Translator;

    FieldBusProfileType(final Supplier<String> translator) {
        m_Translator = translator;
    }

    @Override
    public String toString() {
        return m_Translator.get();
    }

}
