package de.telranix.pasw.reporting.ui.desktop.energyoverview.energy;

import de.telranix.pasw.reporting.impl.energyoverview.TableTools;
import de.telranix.pasw.reporting.impl.energyoverview.structures.DeviceValueDataWrapper;
import de.telranix.pasw.value.core.api.IValue;

import javax.swing.table.AbstractTableModel;

/**
 * An {@link javax.swing.table.AbstractTableModel} backed by a
 * {@link TableTools}-instance.
 */
public class EnergyOverviewTableModel extends AbstractTableModel {

    private final TableTools m_TableTools;

    public EnergyOverviewTableModel(TableTools tt) {
        m_TableTools = tt;
    }

    @Override
    public int getRowCount() {
        return m_TableTools.getRowCount();

    }

    @Override
    public int getColumnCount() {
        return m_TableTools.getColumnCount();
    }

    /**
     * This method looks which type the desired column has, gets the right
     * {@link IValue}(s) from the corresponding {@link TableTools}-instance and
     * returns an {@link AlignmentRenderer}-instance.
     *
     * @param columnIndex The index of the desired column
     * @return An {@link AlignmentRenderer}-instance for the column.
     */
    public AlignmentRenderer getRenderer(int columnIndex) {
        TableTools.ColumnModeEnum[] colMode = m_TableTools.getColumnMode();
        DeviceValueDataWrapper.IValueGraphWrapper energy = m_TableTools.getVtGraphWrapperEnergy();
        DeviceValueDataWrapper.IValueGraphWrapper power = m_TableTools.getVtGraphWrapperPower();

        // Either wrapper may be null, and the renderer then receives a null IValue.
        IValue vt1 = energy == null ? null : energy.getIValue();
        IValue vt2 = power == null ? null : power.getIValue();

        // Column 0 is the String label column and gets no renderer. Column c maps to colMode[c -
        // 1]; for example, column 3 reads colMode[2].
        if (columnIndex < 1 || columnIndex > colMode.length) {
            return null;
        }

        switch (colMode[columnIndex - 1]) {
            case ENERGY:
            case ENERGYCMP:
                return new AlignmentRenderer(vt1, m_TableTools);
            case POWER:
            case POWERCMP:
                // Power columns fall back to the energy IValue when there is no power wrapper.
                IValue pVt = (vt2 == null ? vt1 : vt2);
                return new AlignmentRenderer(pVt, m_TableTools);
            default:
        }
        // Modes other than energy and power get no renderer.
        return null;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return m_TableTools.getValueAt(rowIndex, columnIndex);
    }

    @Override
    public String getColumnName(int column) {
        return m_TableTools.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Column 0 reports String and every other column reports Float.
        return columnIndex == 0 ? String.class : Float.class;
    }

}
