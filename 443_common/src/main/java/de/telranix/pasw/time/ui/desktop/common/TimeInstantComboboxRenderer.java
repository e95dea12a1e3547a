package de.telranix.pasw.time.ui.desktop.common;

import de.telranix.pasw.tm.configuration.api.TMDetailsListItem;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows the name of a time plan in the time instant combo box; the empty entry (no plan, or an
 * item without a plan) shows that no time instant is available.
 */
class TimeInstantComboboxRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        String text = value instanceof TMDetailsListItem && ((TMDetailsListItem) value).getITMDetails() != null
                ? ((TMDetailsListItem) value).getDisplayName()
                : Bundle.ReZA_NoTimeInstant_Available();
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
