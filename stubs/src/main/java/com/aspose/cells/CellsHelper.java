// Stand-in for com.aspose.cells.CellsHelper of the Aspose.Cells library (not served by Maven Central); cell name conversion.
package com.aspose.cells;

import org.apache.poi.ss.util.CellReference;

public final class CellsHelper {

    private CellsHelper() {
    }

    /**
     * @return the name of the cell, e.g. (0, 0) gives "A1"
     */
    public static String cellIndexToName(int row, int column) {
        return new CellReference(row, column).formatAsString();
    }
}
