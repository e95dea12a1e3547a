/*
 * Renders a transmission status cell as an icon only: PROCEED, ERROR and SUCCESS map to icons
 * loaded once from the classpath, while UNKNOWN maps to no icon and so leaves the cell blank.
 */
package de.telranix.pasw.project.ui.installegg.wizard;

import java.awt.Component;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class TransmitStatusCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer {
    private static final Map<TransmissionStatus, Icon> STATUS_IMAGES;

    static {
        Map<TransmissionStatus, Icon> map = new HashMap<>();
        map.put(TransmissionStatus.UNKNOWN, null);
        map.put(TransmissionStatus.PROCEED, new ImageIcon(
                TransmitStatusCellRenderer.class.getResource("/de/telranix/pasw/project/ui/images/icon_play.png")));
        map.put(TransmissionStatus.ERROR, new ImageIcon(
                TransmitStatusCellRenderer.class.getResource("/de/telranix/pasw/project/ui/images/icon_error.png")));
        map.put(TransmissionStatus.SUCCESS, new ImageIcon(
                TransmitStatusCellRenderer.class.getResource("/de/telranix/pasw/project/ui/images/icon_ok.png")));
        STATUS_IMAGES = Collections.unmodifiableMap(map);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Calling super keeps the default selection colours and border before the icon replaces
        // the content.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The cell value must be a TransmissionStatus or null; null finds no entry and shows no
        // icon.
        setIcon(STATUS_IMAGES.get((TransmissionStatus) value));
        // Clears the text super set from the value, so only the icon shows.
        setText("");
        return this;
    }
}
