package de.telranix.pasw.graph.mousemodifier;

import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.IAxesManager;
import de.telranix.pasw.graph.IGraphManager;
import de.telranix.pasw.graph.axis.AxisOrientation;
import de.telranix.pasw.graph.axis.IAxis;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Rectangle2D;

/**
 * This MouseModifier measures the "distance" between two points that the user selects with the left mouse button.
 * The distance is measured along the left and right X axes and the Y axis of the chart.
 *
 */
public class CalcMouseModifier extends AbstractMouseModifier {

    /**
     * A Compositewith some alpha for filling the selected Rectangle
     */
    private static final AlphaComposite COMPOSITE = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f);
    /**
     * Distance in pixels between the measurement lines and the edges of the selected rectangle.
     */
    private static final int LINE_DIFF = 2;
    /**
     * Set only by a left-button press and never cleared afterwards, so the last measurement stays
     * visible.
     */
    private Point m_MousePressedPt = null;
    private Point m_MouseMovedPoint = null;
    private Rectangle m_OldRepaintRect = null;
    private final Graph m_Graph;

    /**
     * Instantiates a new measurement mouse modifier.
     *
     * @param graph the graph we work with
     */
    public CalcMouseModifier(Graph graph) {
        m_Graph = graph;
    }

    @Override
    public Result mousePressed(MouseEvent evt) {
        // Only the left button starts a new measurement. Clearing the moved point hides the old
        // rectangle until the next drag, and every press still requests a repaint.
        if (evt.getButton() == MouseEvent.BUTTON1) {
            m_MousePressedPt = evt.getPoint();
            m_MouseMovedPoint = null;
        }
        return Result.Repaint;
    }

    @Override
    public Result mouseDragged(MouseEvent evt) {
        // Drags with any button update the end point. Until a left press exists, paint draws
        // nothing.
        m_MouseMovedPoint = evt.getPoint();
        return Result.Repaint;
    }

    @Override
    public Result mouseWheelMoved(MouseWheelEvent evt) {
        return Result.None;
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.graph.mousemodifier.IMouseModifier#paint(java.awt.Graphics2D)
     */
    @Override
    public void paint(Graphics2D g2d) {
        if (m_MousePressedPt != null && m_MouseMovedPoint != null) {
            Shape oldClip = g2d.getClip();
            // Drawing is limited to the area reported by getRepaintRectangle, as IMouseModifier
            // requires. The old clip is restored at the end.
            g2d.clip(getRepaintRectangle());
            int start_x = (int) m_MousePressedPt.getX();
            int start_y = (int) m_MousePressedPt.getY();
            // Starting from a zero-size rectangle and adding the end point normalises the
            // direction. A press at (100,50) and a drag to (40,80) give x=40, y=50, w=60, h=30.
            Rectangle2D rect = new Rectangle2D.Float(start_x, start_y, 0, 0);
            rect.add(m_MouseMovedPoint);
            Composite oldComp = g2d.getComposite();
            Color oldColor = g2d.getColor();
            g2d.setColor(Color.BLUE);
            g2d.setComposite(COMPOSITE);
            g2d.fillRect((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight());
            // Only the fill is translucent. The colour stays blue for the lines and text and is
            // restored in drawForYAxis.
            g2d.setComposite(oldComp);
            int xPosLeft = (int) rect.getX() - LINE_DIFF;
            int xPosRight = (int) (rect.getX() + rect.getWidth()) + LINE_DIFF;
            int yPosBottom = (int) (rect.getY() + rect.getHeight()) + LINE_DIFF;
            IGraphManager manager = m_Graph.getManager();
            IAxesManager axesManager = manager.getAxesManager();
            IAxis yAxis = axesManager.getYAxis();
            IAxis xAxisLeft = null;
            IAxis xAxisRight = null;
            // If several X axes share an orientation, the last one wins. Axes with any other
            // orientation are ignored.
            for (IAxis axis : axesManager.getXAxes()) {
                if (AxisOrientation.Left.equals(axis.getOrientation())) {
                    xAxisLeft = axis;
                } else if (AxisOrientation.Right.equals(axis.getOrientation())) {
                    xAxisRight = axis;
                }
            }
            drawForLeftAxis(xAxisLeft, rect, g2d, xPosLeft);
            drawForRightAxis(xAxisRight, rect, g2d, xPosRight);
            drawForYAxis(yAxis, rect, g2d, yPosBottom, oldColor);
            g2d.setClip(oldClip);
        }
    }

    /**
     * Paints the the measurement on the left axis and adds some small ticks to the rectangle lines
     *
     * @param xAxisLeft the left axis
     * @param rect the rectangle that contains all available areas for showing text
     * @param g2d the Graphics2D context
     * @param xPosLeft the x position of the left edge of the rectangle
     */
    private void drawForLeftAxis(
            IAxis xAxisLeft, Rectangle2D rect,
            Graphics2D g2d, int xPosLeft) {
        if (xAxisLeft != null) {
            // The X axes here are the vertical Left/Right axes, so values come from pixel y. The
            // lower bound is the bottom edge of the rectangle.
            Number first = xAxisLeft.java2DToValue((int) rect.getY());
            Number last = xAxisLeft.java2DToValue((int) (rect.getY() + rect.getHeight()));
            String txt = xAxisLeft.formatDifference(first, last);
            // The left text starts at the left edge, halfway down the rectangle.
            g2d.drawString(txt, (int) rect.getX(), (int) (rect.getY() + rect.getHeight() / 2));
            g2d.drawLine(xPosLeft, (int) rect.getY(), xPosLeft, (int) (rect.getY() + rect.getHeight()));
            // These short horizontal strokes mark the top and bottom ends of the vertical
            // measurement line.
            g2d.drawLine(xPosLeft - 1, (int) rect.getY(), xPosLeft + 1, (int) rect.getY());
            g2d.drawLine(xPosLeft - 1, (int) (rect.getY() + rect.getHeight()), xPosLeft + 1, (int) (rect.getY() + rect.getHeight()));
        }
    }

    /**
     * Paints the the measurement on the right axis and adds some small ticks to the rectangle lines
     *
     * @param xAxisRight the right axis
     * @param rect the rectangle that contains all available areas for showing text
     * @param g2d the Graphics2D context
     * @param xPosRight the x position of the right edge of the rectangle
     */
    private void drawForRightAxis(
            IAxis xAxisRight, Rectangle2D rect,
            Graphics2D g2d, int xPosRight) {
        if (xAxisRight != null) {
            Number first = xAxisRight.java2DToValue((int) rect.getY());
            Number last = xAxisRight.java2DToValue((int) (rect.getY() + rect.getHeight()));
            String txt = xAxisRight.formatDifference(first, last);
            g2d.drawLine(xPosRight, (int) rect.getY(), xPosRight, (int) (rect.getY() + rect.getHeight()));
            g2d.drawLine(xPosRight - 1, (int) rect.getY(), xPosRight + 1, (int) rect.getY());
            g2d.drawLine(xPosRight - 1, (int) (rect.getY() + rect.getHeight()), xPosRight + 1, (int) (rect.getY() + rect.getHeight()));
            Rectangle2D fontRect = g2d.getFontMetrics().getStringBounds(txt, g2d);
            // The right text is right-aligned by subtracting its measured width from the right
            // edge.
            g2d.drawString(txt, (int) (rect.getX() + rect.getWidth() - fontRect.getWidth()), (int) (rect.getY() + rect.getHeight() / 2));
        }
    }

    /**
     * Paints the the measurement on the Y axis and adds some small ticks to the rectangle lines and text to this lines
     *
     * @param yAxis the Y axis
     * @param rect the rectangle that contains all available areas for showing text
     * @param g2d the Graphics2D context
     * @param yPosBottom the y position of the bottom of this rectangle
     * @param oldColor the color to restore after painting
     */
    private void drawForYAxis(IAxis yAxis, Rectangle2D rect, Graphics2D g2d, int yPosBottom, Color oldColor) {

        if (yAxis != null) {
            // The Y axis runs horizontally, so its values come from the pixel x of the left and
            // right edges.
            Number first = yAxis.java2DToValue((int) rect.getX());
            Number last = yAxis.java2DToValue((int) (rect.getX() + rect.getWidth()));

            // end of rect:
            int endOfRect = (int) (rect.getX() + rect.getWidth());

            // Draw small lines at begin and end of rect:
            g2d.drawLine((int) rect.getX(), yPosBottom - 1, (int) rect.getX(), yPosBottom + 1);
            g2d.drawLine(endOfRect, yPosBottom - 1, endOfRect, yPosBottom + 1);
            // begin of text
            String txt = yAxis.formatDifference(first, last);
            Rectangle2D fontRect = g2d.getFontMetrics().getStringBounds(txt, g2d);
            // Centres the text under the rectangle. With x=40, w=60 and a text width of 30, it
            // starts at 40+30-15=55.
            int stringStartPos = (int) ((rect.getX() + rect.getWidth() / 2) - (fontRect.getWidth() / 2));

            // The text never starts left of the rectangle
            stringStartPos = Math.max(stringStartPos, (int) rect.getX() + 2);

            // the text
            g2d.drawString(txt, stringStartPos, (int) (rect.getY() + rect.getHeight() + fontRect.getHeight() / 2));

            // lines left and right from string
            g2d.drawLine((int) rect.getX(), yPosBottom, stringStartPos, yPosBottom);
            int endOfString = (int) (stringStartPos + fontRect.getWidth());

            // The text may be wider than the rectangle; only draw the right line if there is room for it
            if (endOfRect > endOfString) {
                g2d.drawLine(endOfString, yPosBottom, (int) (rect.getX() + rect.getWidth()), yPosBottom);
            }
        }
        // Restores the colour changed in paint.
        g2d.setColor(oldColor);
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.graph.mousemodifier.IMouseModifier#getRepaintRectangle()
     */
    @Override
    public Rectangle getRepaintRectangle() {
        Rectangle result = null;
        if (m_MouseMovedPoint != null && m_MousePressedPt != null) {
            int start_x = (int) m_MousePressedPt.getX();
            int start_y = (int) m_MousePressedPt.getY();
            Rectangle oldRect = m_OldRepaintRect;
            result = new Rectangle(start_x, start_y, 0, 0);
            result.add(m_MouseMovedPoint.getX(), m_MouseMovedPoint.getY());
            // Adds room for the texts and ticks around the selection: 5 px left, 15 px above, and
            // to the right and below. A 60x30 selection gives a 155x60 area. A width under 145
            // always yields 155, and a height under 25 always yields 55.
            double widthAdd = result.getWidth() < 145.0 ? 150.0 - result.getWidth() : 5.0;
            double heightAdd = result.getHeight() < 25.0 ? 40.0 - result.getHeight() : 15.0;
            result.add(result.getX() - 5, result.getY() - 15);
            result.add(result.getX() + result.getWidth() + widthAdd, result.getY() + result.getHeight() + heightAdd);
            // Only this frame's area is stored, before the union. The next call then covers
            // exactly the previous frame plus the new one, which erases the old drawing.
            m_OldRepaintRect = (Rectangle) result.clone();
            if (oldRect != null) {
                result.add(oldRect);
            }
        } else {
            // Without an active selection, the last area is returned so the final state still gets
            // repainted.
            result = m_OldRepaintRect;
        }
        if (result == null) {
            // Never returns null. Before any drag the area is empty.
            result = new Rectangle();
        }
        return result;
    }
}
