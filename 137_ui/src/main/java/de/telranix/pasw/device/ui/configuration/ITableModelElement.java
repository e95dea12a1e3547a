/*
 * Lets table code look up the configuration element behind a cell by its row and column.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.configuration.Element;

public interface ITableModelElement {

    Element<?> getElementFromCell(int rowIndex, int columnIndex);
}
