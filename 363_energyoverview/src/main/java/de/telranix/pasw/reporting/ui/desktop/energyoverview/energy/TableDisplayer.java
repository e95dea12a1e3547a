package de.telranix.pasw.reporting.ui.desktop.energyoverview.energy;

import de.telranix.pasw.reporting.impl.energyoverview.structures.EnergyValueHolder;
import de.telranix.pasw.reporting.impl.energyoverview.structures.IValuesDisplayer;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A helper class in order to keep the {@link EnergyOverviewTableModel} away
 * from the calculation.
 */
public class TableDisplayer implements IValuesDisplayer {

    private final JTable m_Table;
    private final IModelCallback m_ModelCallback;
    
    /**
     * This interface is used to set a new {@link EnergyOverviewTableModel} 
     * to your JTable.
     */
    public interface IModelCallback {
    
        /**
         * This method has to return the newly set {@link EnergyOverviewTableModel}.
         * @return The newly set {@link EnergyOverviewTableModel}.
         */
        EnergyOverviewTableModel setModel();
    }

    /**
     * The standard constructor.
     * @param table The JTable, to which a new {@link EnergyOverviewTableModel} is supposed to be set.
     * @param mc A {@link IModelCallback}-instance. 
     */
    public TableDisplayer(JTable table, IModelCallback mc) {
        m_Table = table;
        m_ModelCallback = mc;
    }

    /**
     * This method updates the JTable by applying the newly received {@link EnergyOverviewTableModel}
     * from the {@link IModelCallback} and setting the renderers of the {@link TableColumn}-instances.
     * @param vList The {@link List} of {@link EnergyValueHolder}-instances; the renderers are
     * taken from the model, not from this list.
     */
    @Override
    public void display(List<EnergyValueHolder> vList) {
        // The callback installs the new model on the table, and its returned instance supplies the
        // renderers.
        EnergyOverviewTableModel model = m_ModelCallback.setModel();
        JTableHeader header = m_Table.getTableHeader();
        TableColumnModel tcm = header.getColumnModel();

        // Column 0 keeps the default renderers, and the bound comes from the model the callback
        // just installed.
        for (int col = 1; col < m_Table.getModel().getColumnCount(); col++) {
            // This assumes the column model holds at least as many columns as the table model,
            // because getColumn throws on a missing index.
            TableColumn tc = tcm.getColumn(col);
            AlignmentRenderer ar = model.getRenderer(col);

            // One renderer instance serves both header and cells, and it tells them apart by a
            // negative row.
            tc.setHeaderRenderer(ar);
            tc.setCellRenderer(ar);
        }
    }

}
