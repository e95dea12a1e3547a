package de.telranix.pasw.device.ui.configuration.mathoperation;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ui.configuration.ConfigElementCellRenderer;

import javax.swing.table.TableModel;

/**
 * Cell renderer for the integrator table: colors a cell by the state of its element.
 */
public class IntegratorsCellRenderer extends ConfigElementCellRenderer {

    @Override
    protected Element<?> getElement(TableModel model, int row, int column) {
        return model instanceof IntegratorsConfigTableModel ? ((IntegratorsConfigTableModel) model).getElementFromCell(row, column) : null;
    }
}
