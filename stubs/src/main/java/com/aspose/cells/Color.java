// Stand-in for com.aspose.cells.Color of the Aspose.Cells library (not served by Maven Central); an RGB colour.
package com.aspose.cells;

import org.apache.poi.ss.usermodel.IndexedColors;

public class Color {

    private final int m_R;
    private final int m_G;
    private final int m_B;

    private Color(int r, int g, int b) {
        m_R = r;
        m_G = g;
        m_B = b;
    }

    public static Color getBlack() {
        return new Color(0, 0, 0);
    }

    public static Color getWhite() {
        return new Color(255, 255, 255);
    }

    public static Color fromArgb(int red, int green, int blue) {
        return new Color(red, green, blue);
    }

    public int toArgb() {
        return 0xFF000000 | (m_R << 16) | (m_G << 8) | m_B;
    }

    java.awt.Color toAwt() {
        return new java.awt.Color(m_R, m_G, m_B);
    }

    /**
     * Nearest of black, white and the dark blue used for headers, for the xls palette.
     */
    short toIndexed() {
        if (m_R + m_G + m_B < 60) {
            return IndexedColors.BLACK.getIndex();
        } else if (m_R > 200 && m_G > 200 && m_B > 200) {
            return IndexedColors.WHITE.getIndex();
        }
        return IndexedColors.DARK_BLUE.getIndex();
    }
}
