/*
 * Represents whether connection encryption is on, with a localized display text supplied by Bundle
 * and an ID that does not depend on the locale.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

public enum EncryptionMode implements IElementContentDisplayer {
    /**
     * The lambdas defer the bundle lookup until getDisplayString runs, not when the enum is
     * initialized.
     */
    NOT_ACTIVE(() -> Bundle.Device_Connection_EncryptionInactive()),
    ACTIVE(() -> Bundle.Device_Connection_EncryptionActive()),
    ;

    private final Supplier<String> m_Translator;

    private EncryptionMode(Supplier<String> translator) {
        m_Translator = translator;
    }

    @Override
    public String getIDString() {
        return String.format("EncryptionMode.%s", name());
    }

    @Override
    public String getDisplayString() {
        return m_Translator.get();
    }
    @Override
    public String toString() {
        // Returns the same text as getIDString, e.g. ACTIVE gives "EncryptionMode.ACTIVE" rather
        // than the bare constant name.
        return String.format("EncryptionMode.%s", name());
    }

}
