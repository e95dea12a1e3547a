package de.telranix.pasw.reporting.ui.desktop.energyoverview.energy;

import de.telranix.pasw.reporting.impl.energyoverview.TableTools;
import de.telranix.pasw.value.core.api.IValue;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Renders the column headers as buttons and the values right aligned and
 * formatted for their {@link IValue}.
 */
public class AlignmentRenderer extends DefaultTableCellRenderer {

    private final IValue m_IVal;
    private final TableTools m_TableTools;

    /**
     *
     * @param iVal The value used to format the cell values.
     * @param tableTools The helper that formats the cell values.
     */
    public AlignmentRenderer(IValue iVal, TableTools tableTools) {
        m_IVal = iVal;
        m_TableTools = tableTools;
    }

    @Override
    public Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Swing passes a negative row only when painting a header cell, so this branch covers
        // headers and the other covers table cells.
        if (row < 0) {
            // only for headers
            JButton btnRes = new JButton(value == null ? "" : value.toString());
            // Column 0 keeps the button's default text position.
            if (column > 0) {
                btnRes.setHorizontalTextPosition(SwingConstants.CENTER);
            }
            btnRes.setBorder(null);
            if (jtable != null) {
                JTableHeader header = jtable.getTableHeader();
                if (header != null) {
                    btnRes.setForeground(header.getForeground());
                    btnRes.setBackground(header.getBackground());
                    btnRes.setFont(header.getFont());
                }
            }
            return btnRes;
        } else { // only for not headers
            // Body values must be non-null Doubles. The cast fails on other types, and unboxing to
            // double fails on null.
            Double fValue = (Double) value;
            String sValue = formattedOutput(fValue);
            // The superclass sets the text, colours and selection state on this label, and this
            // label is then returned.
            super.getTableCellRendererComponent(jtable, sValue, isSelected, hasFocus, row, column);
            return this;
        }
    }

    /**
     * Overriding the getter forces right alignment whatever setHorizontalAlignment was given.
     */
    @Override
    public int getHorizontalAlignment() {
        return SwingConstants.RIGHT;
    }

    private String formattedOutput(double energyValue) {
        return m_TableTools.getFormattedFloat(m_IVal, energyValue);
    }

}
