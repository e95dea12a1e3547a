// Stand-in for com.aspose.cells.RowCollection of the Aspose.Cells library (not served by Maven Central); the rows of a POI sheet.
package com.aspose.cells;

import org.apache.poi.ss.usermodel.Sheet;

public class RowCollection {

    private final Worksheet m_Worksheet;

    RowCollection(Worksheet worksheet) {
        m_Worksheet = worksheet;
    }

    /**
     * @param row zero-based row
     * @return the row, created if it did not exist
     */
    public Row get(int row) {
        Sheet sheet = m_Worksheet.getPoiSheet();
        org.apache.poi.ss.usermodel.Row r = sheet.getRow(row);
        return new Row(m_Worksheet.getWorkbook(), r != null ? r : sheet.createRow(row));
    }
}
