/*
 * Holds a system-info entry as an ID, a sort position and an optional result translator. Equality
 * and hashing use only the ID and accept any ISystemInfoItem, so two items with the same ID but
 * different positions count as equal.
 */
package de.telranix.pasw.device.core.service.api.services.systeminfo;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public class SystemInfoItemImpl implements ISystemInfoItem {

    public SystemInfoItemImpl(final String idString, final int sortPosition) {
        this(idString, sortPosition, Optional.empty());
    }

    /**
     * The translator Optional must not itself be null, or translateResultString fails on the map
     * call.
     */
    public SystemInfoItemImpl(final String idString, final int sortPosition, final Optional<Function<String, String>> translator) {
        m_IDString = idString;
        m_SortPosition = sortPosition;
        m_Translator = translator;
    }

    @Override
    public String translateResultString(final String resultString) {
        // If the translator returns null, map yields an empty Optional and the untranslated input
        // is returned instead.
        return m_Translator.map(translator -> translator.apply(resultString)).orElse(resultString);
    }

    @Override
    public String getIDString() {
        return m_IDString;
    }

    @Override
    public int getSortPosition() {
        return m_SortPosition;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        boolean result = obj instanceof ISystemInfoItem;
        if (result) {
            result = Objects.equals(((ISystemInfoItem) obj).getIDString(), getIDString());
        }
        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getIDString());
    }

    private final String m_IDString;
    private final int m_SortPosition;
    private final Optional<Function<String, String>> m_Translator;
}
