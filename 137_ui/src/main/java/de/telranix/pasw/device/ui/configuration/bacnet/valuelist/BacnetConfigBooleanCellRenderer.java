package de.telranix.pasw.device.ui.configuration.bacnet.valuelist;

import de.telranix.pasw.device.ui.configuration.valuelisttable.ConfigCellColorSetter;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Check box renderer for the boolean columns (COV enabled) of the BACnet value table. The cell
 * colors follow the state of the row's element, as decided by the given color setter.
 */
public class BacnetConfigBooleanCellRenderer extends JCheckBox implements TableCellRenderer {

    private final ConfigCellColorSetter m_ColorSetter;

    public BacnetConfigBooleanCellRenderer(ConfigCellColorSetter colorSetter) {
        m_ColorSetter = colorSetter;
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorderPainted(false);
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setSelected(Boolean.TRUE.equals(value));
        m_ColorSetter.setTableColor(this, table, isSelected, table.convertRowIndexToModel(row));
        return this;
    }
}
