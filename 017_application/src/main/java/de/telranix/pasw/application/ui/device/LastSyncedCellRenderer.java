/*
 * Renders a last-sync value as text formatted by DateScaleEnum.Second. It shows "--" when the
 * value is null or below 24*3600*1000*1000*1000, i.e. 86,400,000,000,000; a non-null value must be
 * a Number.
 */
package de.telranix.pasw.application.ui.device;

import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class LastSyncedCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer {
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The super call applies selection colours and fonts before the text is overwritten.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value != null) {
			long lastSynced = ((Number) value).longValue();
			if (lastSynced < 24L * 3600L * 1000L * 1000L * 1000L) {
				setText("--");
			} else {
				setText(DateScaleEnum.Second.formatRemainigValue(lastSynced));
			}
		} else {
			setText("--");
		}
		return this;
	}
	
}
