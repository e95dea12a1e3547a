/*
 * A named, colored value mark tied to an axis, drawn onto a Graphics2D as a straight line across
 * the clip with its name as a label. The axis converts the value to a pixel coordinate; its
 * orientation decides whether the line runs horizontally or vertically. paint restores the
 * caller's color, and drawLineText restores the caller's transform.
 */
package de.telranix.pasw.application.values;

import de.telranix.pasw.application.ui.graph.axis.IAxis;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public class Marker<T extends Number> {
    private final T m_Value;
    private final String m_Name;
    private final IAxis m_Axis;
    private final MarkerType m_Type;
    private Color m_Color;

    public Marker(T _value, Color _color, String _name, IAxis _axis, MarkerType _type) {
        m_Value = _value;
        m_Color = _color;
        m_Name = _name;
        m_Axis = _axis;
        m_Type = _type;
    }

    public Color getColor() {
        return m_Color;
    }

    public void setColor(Color _color) {
        m_Color = _color;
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

    public void paint(Graphics2D _g) {
        // The caller's color is saved and restored after drawing, so the marker's color does not
        // affect later painting.
        final Color currentColor = _g.getColor();
        _g.setColor(m_Color);
        switch (getType()) {
            // Any marker type falls through to the Line drawing.
            default:
            case Line:
                drawLine(_g);
                drawLineText(_g);
        }
        _g.setColor(currentColor);
    }

    private void drawLine(Graphics2D _g) {
        // For a Left or Right axis this pixel is a y coordinate; for any other orientation it is
        // used as an x coordinate.
        final int yValue = m_Axis.valueToJava2D(m_Value);
        switch (m_Axis.getOrientation()) {
            case Left:
            case Right:
                _g.drawLine(0, yValue, (int) _g.getClipBounds().getWidth(), yValue);
                break;
            default:
                _g.drawLine(yValue, 0, yValue, (int) _g.getClipBounds().getHeight());
                break;
        }
    }

    private void drawLineText(Graphics2D _g) {
        final int yValue = m_Axis.valueToJava2D(m_Value);
        final AffineTransform viewTransform = _g.getTransform();
        final Rectangle2D stringRect = _g.getFontMetrics().getStringBounds(m_Name, _g);
        final int clipHeight = (int) _g.getClipBounds().getHeight() / 2;
        final int clipWidth = (int) _g.getClipBounds().getWidth() / 2;

        switch (m_Axis.getOrientation()) {
            case Left:
            case Right: {
                // The label sits below the line when the line is in the upper half of the clip,
                // where the baseline is offset by the text height, and 3 pixels above it
                // otherwise. The text is centred horizontally.
                final int diff = yValue < clipHeight ? (int) stringRect.getHeight() : -3;
                _g.drawString(m_Name, clipWidth - (int) stringRect.getWidth() / 2, yValue + diff);
                break;
            }
            default: {
                final int diff = yValue > clipWidth ? (int) stringRect.getHeight() : -3;
                // Moves the origin onto the vertical line at mid-height and rotates it a quarter
                // turn, so the text runs downward, centred on the clip's middle.
                _g.translate(yValue, clipHeight);
                _g.rotate(Math.PI / 2);
                // After rotation the local y offset becomes a negative x offset. A line in the
                // right half therefore gets its label on the left, and otherwise the label goes 3
                // pixels to the right.
                _g.drawString(m_Name, -(int) stringRect.getWidth() / 2, diff);
                break;
            }
        }
        // The saved transform is put back so that the translate and rotate do not leak to the
        // caller.
        _g.setTransform(viewTransform);
    }
}
