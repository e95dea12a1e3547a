/*
 * Immutable display color: an AWT color, its position in the definition list and the comment text
 * from its definition line. Its id comes from the position, but equality and hash use only the
 * color.
 */
package de.telranix.pasw.device.umg96pa.configuration.lcdsettings;

import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayColor;

import java.awt.Color;
import java.util.Objects;

public class DisplayColor implements IDisplayColor {
	
	private final Color m_Color;
	private final int m_ColorIndex;
	private final String m_Descr;
	
	public DisplayColor(Color color, int index, String descr) {
		m_Color = color;
		m_ColorIndex = index;
		m_Descr = descr;
	}
	
	@Override
	public String getIDString() {
		// For example, index 14 gives "Color_Index_14". This is the id that is saved and then
		// looked up again by ColorHelper.getColorByID.
		return String.format("Color_Index_%d", m_ColorIndex);
	}
	
	public String getDisplayString() {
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
		// Hashes only the color, which matches equals. Two entries with the same RGB but different
		// indices are therefore equal.
		int hash = 3;
		hash = 89 * hash + Objects.hashCode(m_Color);
		return hash;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		
		if (obj == null || (getClass() != obj.getClass()))
			return false;
		
		final DisplayColor other = (DisplayColor)obj;
		return Objects.equals(getColor(), other.getColor());
	}
}
