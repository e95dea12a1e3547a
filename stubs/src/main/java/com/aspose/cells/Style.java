// Stand-in for com.aspose.cells.Style of the Aspose.Cells library (not served by Maven Central); a cell format that is turned into a POI cell style.
package com.aspose.cells;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;

public class Style {

    /** TextAlignmentType values. */
    private static final int ALIGN_BOTTOM = 0;
    private static final int ALIGN_CENTER = 1;
    private static final int ALIGN_GENERAL = 5;
    private static final int ALIGN_JUSTIFY = 6;
    private static final int ALIGN_LEFT = 7;
    private static final int ALIGN_RIGHT = 8;
    private static final int ALIGN_TOP = 9;

    private final Font m_Font = new Font();
    private int m_HorizontalAlignment = ALIGN_GENERAL;
    private int m_VerticalAlignment = ALIGN_BOTTOM;
    private boolean m_TextWrapped;
    /** BackgroundType: 0 none, 1 solid. */
    private int m_Pattern;
    private Color m_ForegroundColor;
    /** Built-in number format index, -1 if not set. */
    private int m_Number = -1;
    /** POI style this style was read from; its other formats are kept. */
    private CellStyle m_Base;

    public Style() {
    }

    static Style of(org.apache.poi.ss.usermodel.Workbook workbook, CellStyle poi) {
        Style style = new Style();
        style.m_Base = poi;
        style.m_TextWrapped = poi.getWrapText();
        style.m_Number = poi.getDataFormat();
        org.apache.poi.ss.usermodel.Font font = workbook.getFontAt(poi.getFontIndex());
        style.m_Font.setName(font.getFontName());
        style.m_Font.setSize(font.getFontHeightInPoints());
        style.m_Font.setBold(font.getBold());
        style.m_HorizontalAlignment = fromPoi(poi.getAlignmentEnum());
        style.m_VerticalAlignment = fromPoi(poi.getVerticalAlignmentEnum());
        return style;
    }

    public Font getFont() {
        return m_Font;
    }

    public void setHorizontalAlignment(int alignment) {
        m_HorizontalAlignment = alignment;
    }

    public void setVerticalAlignment(int alignment) {
        m_VerticalAlignment = alignment;
    }

    public void setTextWrapped(boolean textWrapped) {
        m_TextWrapped = textWrapped;
    }

    public void setPattern(int pattern) {
        m_Pattern = pattern;
    }

    public void setForegroundColor(Color color) {
        m_ForegroundColor = color;
    }

    /**
     * @param number built-in number format, e.g. 22 for date and time
     */
    public void setNumber(int number) {
        m_Number = number;
    }

    private String key() {
        return "style:" + (m_Base == null ? -1 : m_Base.getIndex()) + ":" + m_Font.key() + ":" + m_HorizontalAlignment + ":"
                + m_VerticalAlignment + ":" + m_TextWrapped + ":" + m_Pattern + ":"
                + (m_ForegroundColor == null ? "-" : m_ForegroundColor.toArgb()) + ":" + m_Number;
    }

    /**
     * The POI style of this format in the workbook; equal formats share one POI style.
     */
    CellStyle toPoi(Workbook workbook) {
        String key = key();
        CellStyle poi = workbook.getStyleCache().get(key);
        if (poi != null) {
            return poi;
        }
        org.apache.poi.ss.usermodel.Workbook wb = workbook.getPoi();
        poi = wb.createCellStyle();
        if (m_Base != null) {
            poi.cloneStyleFrom(m_Base);
        }
        poi.setAlignment(toPoiHorizontal(m_HorizontalAlignment));
        poi.setVerticalAlignment(toPoiVertical(m_VerticalAlignment));
        poi.setWrapText(m_TextWrapped);
        if (m_Number >= 0) {
            poi.setDataFormat((short) m_Number);
        }
        poi.setFont(m_Font.toPoi(wb));
        if (m_Pattern == 1 && m_ForegroundColor != null) {
            poi.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            if (poi instanceof XSSFCellStyle) {
                ((XSSFCellStyle) poi).setFillForegroundColor(new XSSFColor(m_ForegroundColor.toAwt()));
            } else {
                poi.setFillForegroundColor(m_ForegroundColor.toIndexed());
            }
        }
        workbook.getStyleCache().put(key, poi);
        return poi;
    }

    private static HorizontalAlignment toPoiHorizontal(int alignment) {
        switch (alignment) {
            case ALIGN_CENTER:
                return HorizontalAlignment.CENTER;
            case ALIGN_LEFT:
                return HorizontalAlignment.LEFT;
            case ALIGN_RIGHT:
                return HorizontalAlignment.RIGHT;
            case ALIGN_JUSTIFY:
                return HorizontalAlignment.JUSTIFY;
            default:
                return HorizontalAlignment.GENERAL;
        }
    }

    private static VerticalAlignment toPoiVertical(int alignment) {
        switch (alignment) {
            case ALIGN_CENTER:
                return VerticalAlignment.CENTER;
            case ALIGN_TOP:
                return VerticalAlignment.TOP;
            case ALIGN_JUSTIFY:
                return VerticalAlignment.JUSTIFY;
            default:
                return VerticalAlignment.BOTTOM;
        }
    }

    private static int fromPoi(HorizontalAlignment alignment) {
        switch (alignment) {
            case CENTER:
                return ALIGN_CENTER;
            case LEFT:
                return ALIGN_LEFT;
            case RIGHT:
                return ALIGN_RIGHT;
            case JUSTIFY:
                return ALIGN_JUSTIFY;
            default:
                return ALIGN_GENERAL;
        }
    }

    private static int fromPoi(VerticalAlignment alignment) {
        switch (alignment) {
            case CENTER:
                return ALIGN_CENTER;
            case TOP:
                return ALIGN_TOP;
            case JUSTIFY:
                return ALIGN_JUSTIFY;
            default:
                return ALIGN_BOTTOM;
        }
    }

}
