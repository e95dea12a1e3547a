// Stand-in for com.aspose.cells.Cell of the Aspose.Cells library (not served by Maven Central); a cell of a POI sheet.
package com.aspose.cells;

import java.util.Calendar;
import java.util.Date;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;

public class Cell {

    private final Workbook m_Workbook;
    private final org.apache.poi.ss.usermodel.Cell m_Cell;

    Cell(Workbook workbook, org.apache.poi.ss.usermodel.Cell cell) {
        m_Workbook = workbook;
        m_Cell = cell;
    }

    /**
     * Numbers, strings, booleans and dates are stored as such, null empties the cell, other
     * objects are stored as their text.
     */
    public void setValue(Object value) {
        if (value == null) {
            m_Cell.setCellType(CellType.BLANK);
        } else if (value instanceof Number) {
            m_Cell.setCellValue(((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            m_Cell.setCellValue((Boolean) value);
        } else if (value instanceof DateTime) {
            m_Cell.setCellValue(((DateTime) value).toDate());
        } else if (value instanceof Date) {
            m_Cell.setCellValue((Date) value);
        } else if (value instanceof Calendar) {
            m_Cell.setCellValue((Calendar) value);
        } else {
            m_Cell.setCellValue(value.toString());
        }
    }

    /**
     * The stand-in keeps the text of the HTML (tags removed, entities of &lt; &gt; &amp; resolved).
     */
    public void setHtmlString(String html) {
        String text = html.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", " ").replace("&amp;", "&");
        setValue(text);
    }

    public String getStringValue() {
        return new DataFormatter().formatCellValue(m_Cell);
    }

    /**
     * @return a copy of the cell's style; changes take effect by {@link #setStyle(Style)}
     */
    public Style getStyle() {
        return Style.of(m_Workbook.getPoi(), m_Cell.getCellStyle());
    }

    public void setStyle(Style style) {
        m_Cell.setCellStyle(style.toPoi(m_Workbook));
    }

    static void copyValue(org.apache.poi.ss.usermodel.Cell from, org.apache.poi.ss.usermodel.Cell to) {
        CellType type = from.getCellTypeEnum();
        switch (type) {
            case NUMERIC:
                to.setCellValue(from.getNumericCellValue());
                break;
            case STRING:
                to.setCellValue(from.getStringCellValue());
                break;
            case BOOLEAN:
                to.setCellValue(from.getBooleanCellValue());
                break;
            case FORMULA:
                to.setCellFormula(from.getCellFormula());
                break;
            default:
                to.setCellType(CellType.BLANK);
                break;
        }
    }
}
