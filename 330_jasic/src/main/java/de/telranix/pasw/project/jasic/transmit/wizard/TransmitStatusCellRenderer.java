/*
 * Renders a TransmissionStatus table cell as an icon only. The default renderer first applies
 * colours and the selection look; then the text is cleared and the icon is looked up in a map that
 * is built once, when the class loads.
 */
package de.telranix.pasw.project.jasic.transmit.wizard;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class TransmitStatusCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer
{

    /**
     * UNKNOWN maps to null, so such cells show no icon, as a null cell value does.
     */
    private static final Map<TransmissionStatus, Icon> STATUS_IMAGES = new HashMap<TransmissionStatus, Icon>();

    static
    {
        STATUS_IMAGES.put(TransmissionStatus.UNKNOWN, null);
        STATUS_IMAGES.put(TransmissionStatus.PROCEED, new ImageIcon(TransmitStatusCellRenderer.class.getResource("/de/telranix/pasw/project/jasic/images/icon_play.png")));
        STATUS_IMAGES.put(TransmissionStatus.ERROR, new ImageIcon(TransmitStatusCellRenderer.class.getResource("/de/telranix/pasw/project/jasic/images/icon_error.png")));
        STATUS_IMAGES.put(TransmissionStatus.SUCCESS, new ImageIcon(TransmitStatusCellRenderer.class.getResource("/de/telranix/pasw/project/jasic/images/icon_ok.png")));
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column)
    {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // A value of any type other than TransmissionStatus throws ClassCastException here.
        this.setIcon(STATUS_IMAGES.get((TransmissionStatus) value));
        // Clears the text that the super call set from the value, leaving only the icon.
        this.setText("");
        return this;
    }
}
