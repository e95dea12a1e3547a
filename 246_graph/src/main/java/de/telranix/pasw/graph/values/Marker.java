/*
 * Draws a named, colored marker line at a numeric value on an axis. The axis turns the value into
 * a pixel position, and its orientation decides whether the line runs horizontally (Left or Right
 * axes) or vertically. paint draws the line and its label, then restores the caller's color.
 */
package de.telranix.pasw.graph.values;

import de.telranix.pasw.graph.axis.IAxis;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * A simple marker drawing.
 *
 */
public class Marker<T extends Number> {

    private final T m_Value;
    private final String m_Name;
    private final IAxis m_Axis;
    private final MarkerType m_Type;
    private Color m_Color;

    public Marker(T value, Color color, String name, IAxis axis, MarkerType type) {
        m_Value = value;
        m_Color = color;
        m_Name = name;
        m_Axis = axis;
        m_Type = type;
    }

    public Color getColor() {
        return m_Color;
    }

    public void setColor(Color color) {
        m_Color = color;
    }

    public String getName() {
        return m_Name;
    }

    public T getValue() {
        return m_Value;
    }

    public MarkerType getType() {
        return m_Type;
    }

    public IAxis getAxis() {
        return m_Axis;
    }

    public void paint(Graphics2D g2d) {
        Color oldColor = g2d.getColor();
        g2d.setColor(m_Color);
        // MarkerType has only Line, so every marker takes the default branch.
        switch (getType()) {
            default:
                drawLine(g2d);
                drawLineText(g2d);
        }
        g2d.setColor(oldColor);
    }

    /**
     * Draw line at the position given by the axis.
     */
    private void drawLine(Graphics2D g2d) {
        int pos = m_Axis.valueToJava2D(m_Value);
        switch (m_Axis.getOrientation()) {
            case Left:
            case Right:
                g2d.drawLine(0, pos, (int) g2d.getClipBounds().getWidth(), pos);
                break;
            default:
                g2d.drawLine(pos, 0, pos, (int) g2d.getClipBounds().getHeight());
        }
    }

    private void drawLineText(Graphics2D g2d) {
        int pos = m_Axis.valueToJava2D(m_Value);

        AffineTransform oldTransform = g2d.getTransform();
        Rectangle2D stringBounds = g2d.getFontMetrics().getStringBounds(m_Name, g2d);

        int halfHeight = (int) g2d.getClipBounds().getHeight() / 2;
        int halfWidth = (int) g2d.getClipBounds().getWidth() / 2;

        switch (m_Axis.getOrientation()) {
            case Left:
            case Right: {
                // The label goes on the side of the line that faces the clip's center: in the
                // upper half it sits one text height below, otherwise 3 px above. E.g. clip height
                // 200, pos 40, text height 12 gives baseline 52.
                int offset = pos < halfHeight ? (int) stringBounds.getHeight() : -3;
                g2d.drawString(m_Name, halfWidth - (int) stringBounds.getWidth() / 2, pos + offset);
            }
            break;
            default: {
                int offset = pos > halfWidth ? (int) stringBounds.getHeight() : -3;
                // After rotating 90 degrees, the text runs along the vertical line, centered at
                // half height; a positive offset moves it left, toward the center.
                g2d.translate(pos, halfHeight);
                g2d.rotate(Math.PI / 2);
                g2d.drawString(m_Name, (int) -stringBounds.getWidth() / 2, offset);
            }
        }
        // Undoes the translate and rotate so later painting is not rotated.
        g2d.setTransform(oldTransform);
    }
}
