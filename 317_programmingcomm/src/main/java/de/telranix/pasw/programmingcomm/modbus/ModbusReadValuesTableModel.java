/*
 * Supplies the column headers for the table of values to read, while rows, cell values and editing
 * come from AbstractModbusValuesTableModel. Columns 1 and 2 get localized titles from
 * ResourceTool.
 */
package de.telranix.pasw.programmingcomm.modbus;

import de.telranix.pasw.programmingcomm.tools.ResourceTool;

/**
 * Tablemodel for the Table to show the modbus values
 *****************************************************************************/
public class ModbusReadValuesTableModel extends AbstractModbusValuesTableModel {

    @Override
    public String getColumnName(int column) {
        String colTitle = "";

        // Column 0, which shows the row number, keeps the empty title, and so does any index above
        // 2.
        switch (column) {
            case 0:
                colTitle = "";
                break;

            case 1:
                colTitle = ResourceTool.getResource("ModbusReadPart.ReadValueName");
                break;

            case 2:
                colTitle = ResourceTool.getResource("ModbusReadPart.ReadValueFormat");
                break;
        }

        return colTitle;
    }

}
