package de.telranix.pasw.application.ui.graph.report;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Bean class which wraps a painter to be able to insert data into a jasper report.
 */
public class ValuesReportBean {

    /** Value displayed on the graph */
    private final String m_Value;

    /** The color used by the painter */
    private final Color m_Color;

    /**
     * Creates a new report bean
     * 
     * @param value
     *            the value displayed on the graph
     * @param color
     *            the color in the graph
     */
    public ValuesReportBean(final String value, final Color color) {
        super();

        m_Value = value;
        m_Color = color;
    }

    /**
     * The value on the graph
     * 
     * @return the value
     */
    public String getValue() {
        return m_Value;
    }

    /**
     * Gets an image out of the color.
     * 
     * @return image with the color
     */
    public Image getMarker() {

        // Create a new image of the color.
        final BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_3BYTE_BGR);

        // A new 40x40 image is drawn on every call; nothing is cached. TYPE_3BYTE_BGR has no alpha
        // channel, so the marker is always opaque and a translucent color is blended over the
        // initial black.
        final Graphics2D gc = (Graphics2D)image.getGraphics();
        gc.setColor(m_Color);
        gc.fillRect(0, 0, 41, 41);
        // Releases the graphics context only; the image stays usable afterwards.
        gc.dispose();

        return image;
    }
}
