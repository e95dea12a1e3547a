/*
 * Pairs an identifier string with a supplier that yields display text when asked. Equality and
 * hashing use the identifier alone, and equals accepts any ITempMeasMode, so the display text
 * never affects comparisons.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig;

import java.util.Objects;
import java.util.function.Supplier;

public class TempMeasModeImpl implements ITempMeasMode {

    private final String m_IDString;
    private final Supplier<String> m_Translator;

    public TempMeasModeImpl(String idString, Supplier<String> translator) {
        m_IDString = idString;
        m_Translator = translator;
    }

    @Override
    public String toString() {
        return String.format("TempMeasModeImpl{m_IDString=%s)", m_IDString);
    }

    @Override
    public String getIDString() {
        return m_IDString;
    }

    public String getDisplayString() {
        // Calls the supplier afresh on each request.
        return m_Translator.get();
    }

    @Override
    public int hashCode() {
        // Uses only the ID, matching equals; a null ID gives 37 * 5 + 0 = 185.
        int hash = 5;
        hash = 37 * hash + Objects.hashCode(this.m_IDString);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ITempMeasMode other)) {
            return false;
        }
        return Objects.equals(this.getIDString(), other.getIDString());
    }

}
