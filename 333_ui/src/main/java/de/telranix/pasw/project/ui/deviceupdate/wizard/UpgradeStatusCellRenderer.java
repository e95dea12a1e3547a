/*
 * Draws the update-status column as an icon only: the cell value is mapped to an image loaded once
 * and shared by all instances, and the default text is blanked.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class UpgradeStatusCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer {

    //<editor-fold defaultstate="collapsed" desc="- Attribute">
    private static final Map<DeviceUpdateStatus, Icon> STATUS_IMAGES;
    static {
        // UNKNOWN maps to null so that state shows an empty cell, while PROCEED, ERROR and SUCCESS
        // each get a classpath icon.
        STATUS_IMAGES = new HashMap<>();
        STATUS_IMAGES.put(
            DeviceUpdateStatus.UNKNOWN, null
        );
        STATUS_IMAGES.put(
            DeviceUpdateStatus.PROCEED,
            new ImageIcon( UpgradeStatusCellRenderer.class.getResource("/de/telranix/pasw/project/ui/images/icon_play.png") )
        );
        STATUS_IMAGES.put(
            DeviceUpdateStatus.ERROR,
            new ImageIcon( UpgradeStatusCellRenderer.class.getResource("/de/telranix/pasw/project/ui/images/icon_error.png") )
        );
        STATUS_IMAGES.put(
            DeviceUpdateStatus.SUCCESS,
            new ImageIcon( UpgradeStatusCellRenderer.class.getResource("/de/telranix/pasw/project/ui/images/icon_ok.png") )
        );
    }
    //</editor-fold>

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The superclass call applies the selection and focus colours and the border before the
        // icon is swapped in.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // The value must be a DeviceUpdateStatus or null; a null value, or a status missing from
        // the map, gives no icon.
        setIcon( STATUS_IMAGES.get( (DeviceUpdateStatus) value ) );
        // Clears the status name text that the superclass set from value.toString().
        setText("");

        return this;
    }

}
