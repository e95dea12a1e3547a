/*
 * Renders list cells like the default renderer, but also sets the whole list's tooltip to the text
 * of the cell rendered last.
 */
package de.telranix.pasw.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class TooltipListCellRenderer extends DefaultListCellRenderer {


    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // A null value gives a null tooltip, which clears it instead of showing "null".
        String valueStr = value == null ? null : value.toString();
        list.setToolTipText(valueStr);
        return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
}
