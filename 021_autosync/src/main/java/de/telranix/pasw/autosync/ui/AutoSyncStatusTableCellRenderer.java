/*
 * Renders a table cell as a clock icon without text. A null value shows nothing, and a value whose
 * text starts with "E" also gets an opaque red background.
 */
package de.telranix.pasw.autosync.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class AutoSyncStatusTableCellRenderer extends DefaultTableCellRenderer {

    // The clock icon shown for cells that have a status value
    private static final Icon CLOCK_ICON = new ImageIcon(AutoSyncStatusTableCellRenderer.class.getResource("/de/telranix/pasw/autosync/images/clock.png"));

    /**
     * Creates a new instance of AutoSyncStatusTableCellRenderer
     */
    public AutoSyncStatusTableCellRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Passing an empty string to the superclass keeps the value's text out of the cell; the
        // label is reused for every cell, so opacity and icon are reset on each call.
        JLabel component = (JLabel) super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
        if (value == null) {
            component.setOpaque(false);
            component.setIcon(null);
        } else {
            if (value.toString().startsWith("E")) {
                component.setOpaque(true);
                component.setBackground(Color.RED);
            } else {
                component.setOpaque(false);
            }
            component.setIcon(CLOCK_ICON);
        }

        return component;
    }

}
