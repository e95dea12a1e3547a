/*
 * Colours column 7 by the row's state from the StatusModel, showing a cross for failure and a
 * check mark for success, and resets every other cell to plain left-aligned black on white.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class MyRenderer extends DefaultTableCellRenderer {

    @Override
    public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Passing false for isSelected means the selection highlight is never drawn.
        JLabel c = (JLabel) super.getTableCellRendererComponent(table, value, false, hasFocus, row, column);
        if (column == 7) {
            c.setHorizontalAlignment(SwingConstants.CENTER);
            c.setOpaque(true);
            StatusModel model = (StatusModel) table.getModel();
            switch (model.getState(row)) {
                case RUNNING:
                    c.setBackground(Color.white);
                    c.setForeground(Color.black);
                    break;
                case FAILURE:
                    // Hue 0 is red and hue 1/3 is green, both at saturation 0.6 and brightness
                    // 2/3.
                    c.setBackground(Color.getHSBColor(0, 0.6f, 2 / 3f));
                    c.setForeground(Color.red);
                    c.setText("\u2718");
                    break;
                case SUCCESS:
                    c.setBackground(Color.getHSBColor(1 / 3f, 0.6f, 2 / 3f));
                    c.setForeground(Color.green);
                    c.setText("\u2714");
                    break;
                default:
                    c.setBackground(Color.white);
                    c.setForeground(Color.black);
            }
        } else {

            // The same label is reused for every cell, so settings made for column 7 must be
            // undone here.
            c.setOpaque(false);
            c.setBackground(Color.WHITE);
            c.setForeground(Color.BLACK);
            c.setHorizontalAlignment(SwingConstants.LEFT);
        }

        return c;
    }
}
