/*
 * Shows each Schedule in a JList by its name, and shows a localized "none" text when the list
 * entry is null.
 */
package de.telranix.pasw.autosync.ui;

import de.telranix.pasw.autosync.tools.ResourceTool;
import de.telranix.pasw.autosync.xml.Schedule;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * cell renderer for {@link Schedule}s.
 */
class TimePlanCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
        // The null check comes before the cast. Any non-null entry must be a Schedule, or the cast
        // throws ClassCastException.
        return super.getListCellRendererComponent(list, value == null ? ResourceTool.getResource("AutoSync.None") : ((Schedule)value).getName(),
                index, isSelected, cellHasFocus);
    }
}
