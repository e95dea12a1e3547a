package de.telranix.pasw.programmingmodbus.modbus;

import de.telranix.pasw.programmingmodbus.tools.ResourceTool;

/**
 * Table model of the values a Modbus read part reads, with the column titles of that part.
 */
public class ModbusReadValuesTableModel extends AbstractModbusValuesTableModel {

    @Override
    public String getColumnName(int column) {
        // Column 0 holds the row number and has no title; unknown columns also get an empty title.
        String colTitle = "";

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
