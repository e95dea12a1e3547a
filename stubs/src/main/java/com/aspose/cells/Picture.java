// Stand-in for com.aspose.cells.Picture of the Aspose.Cells library (not served by Maven Central); a picture drawn on a POI sheet.
package com.aspose.cells;

import java.awt.Dimension;

public class Picture {

    private final org.apache.poi.ss.usermodel.Picture m_Picture;
    private double m_ScaleX = 1.0;
    private double m_ScaleY = 1.0;

    Picture(org.apache.poi.ss.usermodel.Picture picture) {
        m_Picture = picture;
    }

    /**
     * @param width in points
     */
    public void setWidthPt(double width) {
        Dimension size = m_Picture.getImageDimension();
        m_ScaleX = size.width > 0 ? width * 96.0 / 72.0 / size.width : 1.0;
        m_Picture.resize(m_ScaleX, m_ScaleY);
    }

    /**
     * @param height in points
     */
    public void setHeightPt(double height) {
        Dimension size = m_Picture.getImageDimension();
        m_ScaleY = size.height > 0 ? height * 96.0 / 72.0 / size.height : 1.0;
        m_Picture.resize(m_ScaleX, m_ScaleY);
    }
}
