// Stand-in for com.aspose.cells.CheckBox of the Aspose.Cells library (not served by Maven Central); its value is written as boolean into the cell under it.
package com.aspose.cells;

public class CheckBox {

    private final Cell m_Cell;

    CheckBox(Cell cell) {
        m_Cell = cell;
    }

    public void setValue(boolean value) {
        m_Cell.setValue(value);
    }
}
