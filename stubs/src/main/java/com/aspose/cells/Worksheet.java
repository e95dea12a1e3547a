// Stand-in for com.aspose.cells.Worksheet of the Aspose.Cells library (not served by Maven Central); a sheet of the POI workbook.
package com.aspose.cells;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellAddress;
import org.apache.poi.ss.util.CellRangeAddress;

public class Worksheet {

    private final Workbook m_Workbook;
    private final Sheet m_Sheet;
    private final Cells m_Cells;
    private final PictureCollection m_Pictures;
    private final CheckBoxCollection m_CheckBoxes;
    private final PageSetup m_PageSetup;
    private final ShapeCollection m_Shapes = new ShapeCollection();

    Worksheet(Workbook workbook, Sheet sheet) {
        m_Workbook = workbook;
        m_Sheet = sheet;
        m_Cells = new Cells(this);
        m_Pictures = new PictureCollection(this);
        m_CheckBoxes = new CheckBoxCollection(this);
        m_PageSetup = new PageSetup(sheet);
    }

    Workbook getWorkbook() {
        return m_Workbook;
    }

    Sheet getPoiSheet() {
        return m_Sheet;
    }

    public String getName() {
        return m_Sheet.getSheetName();
    }

    public Cells getCells() {
        return m_Cells;
    }

    public PictureCollection getPictures() {
        return m_Pictures;
    }

    public CheckBoxCollection getCheckBoxes() {
        return m_CheckBoxes;
    }

    public ShapeCollection getShapes() {
        return m_Shapes;
    }

    public PageSetup getPageSetup() {
        return m_PageSetup;
    }

    public void autoFitColumns() {
        int maxColumn = 0;
        for (Row row : m_Sheet) {
            maxColumn = Math.max(maxColumn, row.getLastCellNum());
        }
        for (int c = 0; c < maxColumn; c++) {
            m_Sheet.autoSizeColumn(c);
        }
    }

    public void setActiveCell(String cellName) {
        m_Sheet.setActiveCell(new CellAddress(cellName));
    }

    /**
     * Copies cells, styles, column widths and merged areas of the source sheet (which may belong
     * to another workbook) into this sheet.
     */
    public void copy(Worksheet source) {
        // Unlike Aspose.Cells, which copies these with the sheet, this stub leaves the source's
        // pictures, check boxes, shapes and page setup behind.
        Sheet src = source.getPoiSheet();
        int maxColumn = 0;
        for (int r = 0; r <= src.getLastRowNum(); r++) {
            if (src.getRow(r) != null) {
                m_Cells.copyRow(source.getCells(), r, r);
                maxColumn = Math.max(maxColumn, src.getRow(r).getLastCellNum());
            }
        }
        for (int c = 0; c < maxColumn; c++) {
            m_Sheet.setColumnWidth(c, src.getColumnWidth(c));
        }
        for (CellRangeAddress region : src.getMergedRegions()) {
            m_Sheet.addMergedRegion(region.copy());
        }
    }
}
