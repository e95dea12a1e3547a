package de.telranix.pasw.configurationitems.spi.options;

import de.telranix.pasw.configurationitems.spi.IOptionListItem;

import java.util.Objects;

import javax.swing.ImageIcon;

/**
 * One selectable option: an ID and the text shown for it. Items with the same ID are equal.
 */
public class OptionListItem implements IOptionListItem {

    private final String m_ID;
    private final String m_DisplayName;

    public OptionListItem(final String id, final String displayName) {
        m_ID = id;
        m_DisplayName = displayName;
    }

    @Override
    public String getID() {
        return m_ID;
    }

    @Override
    public String getDisplayName() {
        return m_DisplayName;
    }

    /**
     * @return always {@code null}
     */
    @Override
    public ImageIcon getImageIcon() {
        return null;
    }

    /**
     * Orders by display name. Objects of another class or {@code null} give -1.
     */
    @Override
    public int compareTo(final Object obj) {
        if (this == obj) {
            return 0;
        }
        if (!(obj instanceof OptionListItem)) {
            return -1;
        }
        return Objects.compare(m_DisplayName, ((OptionListItem) obj).m_DisplayName, java.util.Comparator.nullsFirst(String::compareTo));
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(m_ID, ((OptionListItem) obj).m_ID);
    }

    @Override
    public int hashCode() {
        return 59 * 7 + Objects.hashCode(m_ID);
    }

    @Override
    public String toString() {
        return "OptionListItem:" + m_ID + "=" + m_DisplayName;
    }
}
