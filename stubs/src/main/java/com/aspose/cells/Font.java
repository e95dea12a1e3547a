// Stand-in for com.aspose.cells.Font of the Aspose.Cells library (not served by Maven Central); turned into a POI font.
package com.aspose.cells;

import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;

public class Font {

    private String m_Name = "Arial";
    private int m_Size = 10;
    private boolean m_Bold;
    private Color m_Color = Color.getBlack();

    Font() {
    }

    public void setName(String name) {
        m_Name = name;
    }

    public void setSize(int size) {
        m_Size = size;
    }

    public void setBold(boolean bold) {
        m_Bold = bold;
    }

    public void setColor(Color color) {
        m_Color = color;
    }

    String key() {
        return m_Name + "/" + m_Size + "/" + m_Bold + "/" + m_Color.toArgb();
    }

    org.apache.poi.ss.usermodel.Font toPoi(org.apache.poi.ss.usermodel.Workbook workbook) {
        org.apache.poi.ss.usermodel.Font font = workbook.createFont();
        font.setFontName(m_Name);
        font.setFontHeightInPoints((short) m_Size);
        font.setBold(m_Bold);
        if (font instanceof XSSFFont) {
            ((XSSFFont) font).setColor(new XSSFColor(m_Color.toAwt()));
        } else if (font instanceof HSSFFont) {
            font.setColor(m_Color.toIndexed());
        }
        return font;
    }
}
