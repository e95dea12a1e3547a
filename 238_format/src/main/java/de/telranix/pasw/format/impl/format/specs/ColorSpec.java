/*
 * Mutable color setting for a format context, black unless set. Copy gives the new spec the same
 * Color reference, which is enough because java.awt.Color is immutable.
 */
package de.telranix.pasw.format.impl.format.specs;

import de.telranix.pasw.format.core.format.api.IFormatContextSpec;
import de.telranix.pasw.format.core.format.api.specs.IColorSpec;

import java.awt.Color;

/**
 * Color Spec impl. Default spec values are set here.
 *
 */
public class ColorSpec implements IColorSpec {

	private Color m_Color = Color.BLACK;

	public void setColor(Color c) {
		this.m_Color = c;
	}

	@Override
	public Color getColor() {
		return m_Color;
	}

	public IFormatContextSpec copy() {
		ColorSpec copy = new ColorSpec();

		copy.m_Color = this.m_Color;

		return copy;
	}

}
