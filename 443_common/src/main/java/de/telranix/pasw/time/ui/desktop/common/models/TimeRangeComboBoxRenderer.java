package de.telranix.pasw.time.ui.desktop.common.models;

import de.telranix.pasw.time.configuration.api.TimeRange;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows the display name of a {@link TimeRange} in the time range combo box.
 */
public class TimeRangeComboBoxRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        Object text = value instanceof TimeRange ? ((TimeRange) value).getDisplayName() : value;
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
