package de.telranix.pasw.application.ui.graph.legend;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the value columns of the legend (current, minimum and maximum value strings) right
 * aligned, so the numbers of the rows line up.
 */
public class ValueCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Konstruktor.
	 */
	public ValueCellRenderer() {
		super();
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

}
