// Stand-in for com.prosysopc.ua.stack.builtintypes.LocalizedText of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.builtintypes;

import java.util.Locale;
import java.util.Objects;

/**
 * A text with the locale id it is written in (e.g. "en"); the locale id may be null.
 */
public final class LocalizedText {

    private final String m_Text;
    private final String m_LocaleId;

    public LocalizedText(String text, String localeId) {
        m_Text = text;
        m_LocaleId = localeId;
    }

    public LocalizedText(String text, Locale locale) {
        this(text, locale == null ? null : locale.toLanguageTag());
    }

    public LocalizedText(String text) {
        this(text, (String) null);
    }

    public String getText() {
        return m_Text;
    }

    public String getLocaleId() {
        return m_LocaleId;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof LocalizedText && Objects.equals(((LocalizedText) obj).m_Text, m_Text)
            && Objects.equals(((LocalizedText) obj).m_LocaleId, m_LocaleId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_Text, m_LocaleId);
    }

    @Override
    public String toString() {
        return m_LocaleId == null ? String.valueOf(m_Text) : "(" + m_LocaleId + ") " + m_Text;
    }
}
