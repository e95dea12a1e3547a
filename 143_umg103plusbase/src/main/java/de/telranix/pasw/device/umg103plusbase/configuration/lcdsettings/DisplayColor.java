/*
 * Immutable color entry holding a color, its list index and a description. Its ID string comes
 * from the index, while equals and hashCode look only at the color. Two entries with the same RGB
 * but different indexes therefore compare equal.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.lcdsettings;

import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayColor;

import java.awt.Color;
import java.util.Objects;

/**
 * Default implementation of {@link IDisplayColor}
 */
public class DisplayColor implements IDisplayColor {
    private final Color m_Color;

    private final int m_ColorIndex;

    private final String m_Descr;

    public DisplayColor(Color color, int index, String descr) {
        this.m_Color = color;
        this.m_ColorIndex = index;
        this.m_Descr = descr;
    }

    @Override
    public String getIDString() {
        // For index 14 the ID is "Color_Index_14"; stored settings refer to colors by this string.
        return String.format("Color_Index_%d", m_ColorIndex);
    }

    public String getDisplayString() {
        // No display text; callers must use the description or the color itself.
        return "";
    }

    public Color getColor() {
        return m_Color;
    }

    public String getDescription() {
        return m_Descr;
    }

    @Override
    public int hashCode() {
        // Hash from the color alone, consistent with equals.
        int hash = 3;
        hash = 89 * hash + Objects.hashCode(this.m_Color);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final DisplayColor other = (DisplayColor) obj;
        return Objects.equals(this.getColor(), other.getColor());
    }
}
