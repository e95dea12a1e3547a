/*
 * Table model whose rows each map to a configuration element, and which supplies the decimal
 * format.
 */
package de.telranix.pasw.device.ui.configuration.valuelisttable;

import de.telranix.pasw.configuration.Element;

import java.text.NumberFormat;

import javax.swing.table.TableModel;

public interface IConfigTableModel<T> extends TableModel {

	public Element<T> getRowElement(int row);
	
	public NumberFormat getDoubleFormat();
}
