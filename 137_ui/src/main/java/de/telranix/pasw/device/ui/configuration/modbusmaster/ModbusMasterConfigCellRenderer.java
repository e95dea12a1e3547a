package de.telranix.pasw.device.ui.configuration.modbusmaster;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ui.configuration.ConfigElementCellRenderer;

import javax.swing.table.TableModel;

/**
 * Cell renderer for the Modbus master table: colors a cell by the state of its element.
 */
public class ModbusMasterConfigCellRenderer extends ConfigElementCellRenderer {

    @Override
    protected Element<?> getElement(TableModel model, int row, int column) {
        return model instanceof ModbusMasterConfigTableModel ? ((ModbusMasterConfigTableModel) model).getElementFromCell(row, column) : null;
    }
}
