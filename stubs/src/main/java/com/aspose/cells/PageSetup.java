// Stand-in for com.aspose.cells.PageSetup of the Aspose.Cells library (not served by Maven Central); the print setup of a POI sheet.
package com.aspose.cells;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;

public class PageSetup {

    /** PageOrientationType.LANDSCAPE; PORTRAIT is 1. */
    private static final int LANDSCAPE = 0;

    private final Sheet m_Sheet;

    PageSetup(Sheet sheet) {
        m_Sheet = sheet;
    }

    public void setOrientation(int orientation) {
        m_Sheet.getPrintSetup().setLandscape(orientation == LANDSCAPE);
    }

    public void setFitToPagesWide(int pages) {
        m_Sheet.setFitToPage(true);
        m_Sheet.getPrintSetup().setFitWidth((short) pages);
    }

    public void setFitToPagesTall(int pages) {
        m_Sheet.setFitToPage(true);
        m_Sheet.getPrintSetup().setFitHeight((short) pages);
    }

    public void setPrintGridlines(boolean printGridlines) {
        m_Sheet.setPrintGridlines(printGridlines);
    }

    /**
     * @param titleRows e.g. "$1:$1"
     */
    public void setPrintTitleRows(String titleRows) {
        m_Sheet.setRepeatingRows(CellRangeAddress.valueOf(titleRows.replace("$", "")));
    }
}
