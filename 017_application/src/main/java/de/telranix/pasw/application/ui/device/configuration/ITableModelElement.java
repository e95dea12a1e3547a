/*
 * Gives table models a way to look up the configuration element behind a cell.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.configuration.Element;

public interface ITableModelElement {
	public Element<?> getElementFromCell(int row, int column);
}
