// Stand-in for com.aspose.cells.Cells of the Aspose.Cells library (not served by Maven Central); the cells of a POI sheet.
package com.aspose.cells;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellReference;

public class Cells {

    private final Worksheet m_Worksheet;

    Cells(Worksheet worksheet) {
        m_Worksheet = worksheet;
    }

    private Sheet sheet() {
        return m_Worksheet.getPoiSheet();
    }

    private Row row(int row) {
        Row r = sheet().getRow(row);
        return r != null ? r : sheet().createRow(row);
    }

    /**
     * @param row zero-based row
     * @param column zero-based column
     * @return the cell, created if it did not exist
     */
    public Cell get(int row, int column) {
        Row r = row(row);
        org.apache.poi.ss.usermodel.Cell c = r.getCell(column);
        return new Cell(m_Worksheet.getWorkbook(), c != null ? c : r.createCell(column));
    }

    /**
     * @param cellName e.g. "B6"
     * @return the cell, created if it did not exist
     */
    public Cell get(String cellName) {
        CellReference ref = new CellReference(cellName);
        return get(ref.getRow(), ref.getCol());
    }

    /**
     * Deletes the rows and moves the rows below up.
     */
    public void deleteRows(int rowIndex, int totalRows) {
        Sheet sheet = sheet();
        int last = sheet.getLastRowNum();
        for (int r = rowIndex; r < rowIndex + totalRows && r <= last; r++) {
            Row row = sheet.getRow(r);
            if (row != null) {
                sheet.removeRow(row);
            }
        }
        if (last >= rowIndex + totalRows) {
            sheet.shiftRows(rowIndex + totalRows, last, -totalRows);
        }
    }

    /**
     * Copies values, styles and height of a row of the source cells (which may belong to another
     * workbook).
     */
    public void copyRow(Cells source, int sourceRowIndex, int destinationRowIndex) {
        Row src = source.sheet().getRow(sourceRowIndex);
        if (src == null) {
            return;
        }
        Row dst = row(destinationRowIndex);
        dst.setHeight(src.getHeight());
        Workbook target = m_Worksheet.getWorkbook();
        boolean sameWorkbook = source.m_Worksheet.getWorkbook() == target;
        for (org.apache.poi.ss.usermodel.Cell s : src) {
            org.apache.poi.ss.usermodel.Cell d = dst.getCell(s.getColumnIndex());
            if (d == null) {
                d = dst.createCell(s.getColumnIndex());
            }
            if (sameWorkbook) {
                d.setCellStyle(s.getCellStyle());
            } else {
                d.setCellStyle(copyStyle(s.getCellStyle(), source.m_Worksheet.getWorkbook(), target));
            }
            Cell.copyValue(s, d);
        }
    }

    public void copyRows(Cells source, int sourceRowIndex, int destinationRowIndex, int rowNumber) {
        for (int i = 0; i < rowNumber; i++) {
            copyRow(source, sourceRowIndex + i, destinationRowIndex + i);
        }
    }

    private static CellStyle copyStyle(CellStyle style, Workbook from, Workbook to) {
        String key = "copy:" + System.identityHashCode(from) + ":" + style.getIndex();
        CellStyle result = to.getStyleCache().get(key);
        if (result == null) {
            result = to.getPoi().createCellStyle();
            try {
                result.cloneStyleFrom(style);
            } catch (IllegalArgumentException ex) {
                // POI cannot clone styles between xls and xlsx; the cell keeps a plain style
            }
            to.getStyleCache().put(key, result);
        }
        return result;
    }

    public RowCollection getRows() {
        return new RowCollection(m_Worksheet);
    }

    /**
     * @return the zero-based index of the last row holding data, -1 if the sheet is empty
     */
    public int getMaxDataRow() {
        Sheet sheet = sheet();
        return sheet.getPhysicalNumberOfRows() == 0 ? -1 : sheet.getLastRowNum();
    }

    /**
     * @param height in points
     */
    public void setRowHeight(int row, double height) {
        row(row).setHeightInPoints((float) height);
    }

    /**
     * @param width in characters
     */
    public void setColumnWidth(int column, double width) {
        sheet().setColumnWidth(column, (int) Math.min(255 * 256, Math.round(width * 256)));
    }

    /**
     * @param inches width in inches; a character of the default font is taken as 7 pixels at 96 per inch
     */
    public void setColumnWidthInch(int column, double inches) {
        setColumnWidth(column, inches * 96 / 7);
    }
}
