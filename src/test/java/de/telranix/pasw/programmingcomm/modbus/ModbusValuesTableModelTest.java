package de.telranix.pasw.programmingcomm.modbus;

import java.util.ArrayList;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The value table of the Modbus parts' settings dialog can be empty, e.g. for a part that has no
 * values yet; the table still asks for the class of each column.
 */
public class ModbusValuesTableModelTest {

    @Test
    public void emptyTableHasColumnClasses() {
        ModbusWriteValuesTableModel model = new ModbusWriteValuesTableModel();
        model.setValueList(new ArrayList<ModbusValue>());
        for (int c = 0; c < model.getColumnCount(); c++) {
            assertEquals(Object.class, model.getColumnClass(c));
        }
    }
}
