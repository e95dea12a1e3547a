// Stand-in for com.aspose.cells.Row of the Aspose.Cells library (not served by Maven Central); a row of a POI sheet.
package com.aspose.cells;

public class Row {

    private final Workbook m_Workbook;
    private final org.apache.poi.ss.usermodel.Row m_Row;

    Row(Workbook workbook, org.apache.poi.ss.usermodel.Row row) {
        m_Workbook = workbook;
        m_Row = row;
    }

    /**
     * @param column zero-based column
     * @return the cell, created if it did not exist
     */
    public Cell get(int column) {
        org.apache.poi.ss.usermodel.Cell c = m_Row.getCell(column);
        return new Cell(m_Workbook, c != null ? c : m_Row.createCell(column));
    }
}
