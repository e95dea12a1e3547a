/*
 * Value object for a measurement mode: an ID string and a supplier for display text, called anew
 * on each getDisplayString. Identity rests only on the ID: equals accepts any IMeasMode with an
 * equal ID, so an instance with ID MODE_AC equals another MODE_AC built with a different
 * translator.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * Implementation of the {@code IMeasMode} interface.
 */
public class MeasModeImpl implements IMeasMode {

    private final String m_IDString;
    private final Supplier<String> m_Translator;

    /**
     * Create a new MeasModeImpl object.
     *
     * @param idString   The ID String.
     * @param translator The translator to get the display string.
     *
     * @see #getDisplayString
     */
    public MeasModeImpl(String idString, Supplier<String> translator) {
        this.m_IDString = idString;
        this.m_Translator = translator;
    }

    @Override
    public String toString() {
        return String.format("MeasModeImpl{m_IDString=%s)", m_IDString);
    }

    @Override
    public String getIDString() {
        return m_IDString;
    }

    @Override
    public String getDisplayString() {
        return m_Translator.get();
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Hash uses the ID alone, matching equals; a null ID hashes to 7 * 37 = 259.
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
        if (!(obj instanceof IMeasMode)) {
            return false;
        }
        final IMeasMode other = (IMeasMode) obj;
        return Objects.equals(this.getIDString(), other.getIDString());
    }

}
