package de.telranix.pasw.device.ui.configuration.mathoperation;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ui.configuration.ConfigElementCellRenderer;

import javax.swing.table.TableModel;

/**
 * Cell renderer for the math operation table: colors a cell by the state of its element.
 */
public class MathOperationCellRenderer extends ConfigElementCellRenderer {

    @Override
    protected Element<?> getElement(TableModel model, int row, int column) {
        return model instanceof MathOperationConfigTableModel ? ((MathOperationConfigTableModel) model).getElementFromCell(row, column) : null;
    }
}
