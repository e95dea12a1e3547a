/*
 * Enumerates serial parity settings, each tied to a Bundle lookup that supplies its localized
 * display text on demand.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.serial;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

public enum ParityEnum implements IElementContentDisplayer {
    NONE(Bundle::SerialConnection_Parity_None),
    ODD(Bundle::SerialConnection_Parity_Odd),
    EVEN(Bundle::SerialConnection_Parity_Even),
    ;

    private final Supplier<String> m_Translator;

    private ParityEnum(Supplier<String> translator) {
        m_Translator = translator;
    }

    @Override
    public String getIDString() {
        // The ID carries the enum name as a prefix, e.g. ODD yields "ParityEnum.ODD", and does not
        // depend on the locale.
        return String.format("ParityEnum.%s", name());
    }

    @Override
    public String getDisplayString() {
        return m_Translator.get();
    }

}
