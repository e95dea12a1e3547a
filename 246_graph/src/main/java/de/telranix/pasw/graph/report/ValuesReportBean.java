/*
 * Legend row for a report: a painter's display name plus a colour marker, created afresh on each
 * getMarker call as a 40 × 40 image filled with that colour.
 */
package de.telranix.pasw.graph.report;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class ValuesReportBean {
    private final String m_Value;
    private final Color m_Color;

    public ValuesReportBean(final String value, final Color color) {
        this.m_Value = value;
        this.m_Color = color;
    }

    public String getValue() {
        return this.m_Value;
    }

    public Image getMarker() {
        final BufferedImage result = new BufferedImage(40, 40, BufferedImage.TYPE_3BYTE_BGR);

        final Graphics2D g2D = (Graphics2D)result.getGraphics();

        g2D.setColor(this.m_Color);
        g2D.fillRect(0, 0, 41, 41);

        g2D.dispose();

        return result;
    }
}
