/*
 * Enumerates the serial stop-bit settings, each tied to a Bundle lookup that supplies its
 * localized display text on demand.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.serial;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

public enum StopBitsEnum implements IElementContentDisplayer {
    STOP_BITS_ONE(Bundle::SerialConnection_StopBits_One),
    STOP_BITS_TWO(Bundle::SerialConnection_StopBits_Two),
    ;

    private final Supplier<String> m_Translator;

    private StopBitsEnum(Supplier<String> translator) {
        m_Translator = translator;
    }

    @Override
    public String getIDString() {
        // The ID carries the enum name as a prefix, e.g. STOP_BITS_TWO yields
        // "StopBitsEnum.STOP_BITS_TWO", independent of locale.
        return String.format("StopBitsEnum.%s", name());
    }

    @Override
    public String getDisplayString() {
        return m_Translator.get();
    }

}
