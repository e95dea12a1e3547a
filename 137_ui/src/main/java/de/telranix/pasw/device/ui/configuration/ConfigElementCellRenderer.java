package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ui.configuration.valuelisttable.ValueListConfigGUITool;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Table cell renderer that shows the state of the configuration element behind a cell: a failure
 * wins over a change, and both win over the selection colors.
 */
public class ConfigElementCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        final Element<?> ele = getElement(table.getModel(), table.convertRowIndexToModel(row), table.convertColumnIndexToModel(column));
        final Color background;
        final Color foreground;
        if (ele != null && ele.hasFailure()) {
            background = ValueListConfigGUITool.getEleFailureColor();
            foreground = Color.WHITE;
        } else if (ele != null && ele.hasChanged()) {
            background = ValueListConfigGUITool.getEleChangedColor();
            foreground = Color.WHITE;
        } else if (isSelected) {
            background = table.getSelectionBackground();
            foreground = table.getSelectionForeground();
        } else {
            background = table.getBackground();
            foreground = table.getForeground();
        }
        // Both colors are set for every cell, so a color set for one cell does not stay for the next.
        setBackground(background);
        setForeground(foreground);
        return this;
    }

    /**
     * The element shown in the given model cell, or null when the cell has none.
     */
    protected Element<?> getElement(TableModel model, int row, int column) {
        return model instanceof ITableModelElement ? ((ITableModelElement) model).getElementFromCell(row, column) : null;
    }
}
