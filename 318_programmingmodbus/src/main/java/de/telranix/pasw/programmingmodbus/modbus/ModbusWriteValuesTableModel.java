package de.telranix.pasw.programmingmodbus.modbus;

import de.telranix.pasw.programmingmodbus.tools.ResourceTool;

/**
 * Table model of the values a Modbus write part writes, with the column titles of that part.
 */
public class ModbusWriteValuesTableModel extends AbstractModbusValuesTableModel {

    @Override
    public String getColumnName(int column) {
        // Column 0 holds the row number and has no title; unknown columns also get an empty title.
        String colTitle = "";

        switch (column) {
            case 0:
                colTitle = "";
                break;

            case 1:
                colTitle = ResourceTool.getResource("ModbusWritePart.WriteValueName");
                break;

            case 2:
                colTitle = ResourceTool.getResource("ModbusWritePart.WriteValueFormat");
                break;
        }

        return colTitle;
    }
}
