/*
 * Value object for a differential compensation mode: an ID string plus a supplier producing its
 * display text. Equality and hash code depend only on the ID, so two instances with the same ID
 * but different translators are equal.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * Implementation of the {@code IDiffCompMode} interface.
 */
public class DiffCompModeImpl implements IDiffCompMode {

    private final String m_IDString;
    private final Supplier<String> m_Translator;

    /**
     * Create a new DiffCompModeImpl object.
     *
     * @param idString The ID String.
     * @param translator The translator to get the display string.
     *
     * @see #getDisplayString
     */
    public DiffCompModeImpl(String idString, Supplier<String> translator) {
        m_IDString = idString;
        m_Translator = translator;
    }

    @Override
    public String toString() {
        return String.format("DiffCompModeImpl{m_IDString=%s)", m_IDString);
    }

    @Override
    public String getIDString() {
        return m_IDString;
    }

    @Override
    public String getDisplayString() {
        // Calls the translator on every request; nothing is cached.
        return m_Translator.get();
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Hash uses the ID alone, in line with equals; a null ID gives 7 * 47 = 329.
        hash = 47 * hash + Objects.hashCode(this.m_IDString);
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
        // Matching on the interface lets any IDiffCompMode implementation with an equal ID compare
        // equal, and two null IDs count as equal through Objects.equals.
        if (!(obj instanceof IDiffCompMode)) {
            return false;
        }
        final IDiffCompMode other = (IDiffCompMode) obj;
        return Objects.equals(this.getIDString(), other.getIDString());
    }
}
