/*
 * Format context spec carrying a java.awt Color through a setter and getter.
 */
package de.telranix.pasw.format.core.format.api.specs;

import de.telranix.pasw.format.core.format.api.IFormatContextSpec;

import java.awt.Color;

public interface IColorSpec extends IFormatContextSpec {
	public void setColor(final Color color);

	public Color getColor();
}
