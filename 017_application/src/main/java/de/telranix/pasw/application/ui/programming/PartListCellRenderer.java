/*
 * Draws each part-list entry, an IProgramPartSupport, as a label with the support's name and icon,
 * disabled when its plugin factory is not licensed.
 */
package de.telranix.pasw.application.ui.programming;

import de.telranix.pasw.plugin.IProgramPartSupport;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class PartListCellRenderer extends DefaultListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The default renderer supplies selection colors and borders; only the text, icon and
        // enabled state are replaced.
        Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        IProgramPartSupport support = (IProgramPartSupport)value;
        JLabel label = (JLabel)c;
        label.setText(support.getName());
        label.setIconTextGap(8);
        label.setIcon(support.getIcon());
        label.setEnabled(support.getPluginFactory().isLicensed());
        return c;
    }
}
