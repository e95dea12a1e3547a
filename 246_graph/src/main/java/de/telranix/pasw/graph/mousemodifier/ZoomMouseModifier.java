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
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This MouseModifier lets you select an area of the graph which is then zoomed into.
 * Dragging outside of the graph area moves the axes, the mouse wheel scales the X axes.
 *
 */
public class ZoomMouseModifier implements IMouseModifier {

    /**
     * A Composite alpha value for filling the selected Rectangle
     */
    private static final AlphaComposite COMPOSITE = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f);
    private Point m_MousePressedPt = null;
    private Point m_MouseMovedPoint = null;
    private Rectangle m_OldRepaintRect = null;
    private final Graph m_Graph;
    /**
     * One start offset is shared by X and Y axis scrolling. A press both beside and below the
     * graph keeps the Y axis offset, because that check runs last.
     */
    private int m_StartOffset;

    /**
     * Instantiates a new zoom mouse modifier.
     *
     * @param graph the graph we work with
     */
    public ZoomMouseModifier(Graph graph) {
        m_Graph = graph;
    }

    @Override
    public Result mousePressed(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON1) {
            IGraphManager manager = m_Graph.getManager();
            IAxesManager axesManager = manager.getAxesManager();
            m_MousePressedPt = evt.getPoint();

            // Check, if user scrolls an axis
            AxisOrientation orientation = m_MousePressedPt.getX() < 0 ? AxisOrientation.Left : AxisOrientation.Right;
            if (m_MousePressedPt.getX() < 0 || m_MousePressedPt.getX() > m_Graph.getGraphWidth()) {
                List<IAxis> xAxes = axesManager.getXAxes();
                for (IAxis axis : xAxes) {
                    if (axis.getOrientation().equals(orientation)) {
                        // The offset at press time is remembered so that dragging adds a relative
                        // movement to it.
                        m_StartOffset = axis.getOffset();
                    }
                }
            }

            IAxis yAxis = axesManager.getYAxis();
            if (m_MousePressedPt.getY() > m_Graph.getGraphHeight() && yAxis != null) {
                m_StartOffset = yAxis.getOffset();
            }
        } else {
            // Other buttons clear the start point, so drag and release then neither scroll nor
            // zoom.
            m_MousePressedPt = null;
        }
        return Result.None;
    }

    @Override
    public Result mouseClicked(MouseEvent evt) {
        return Result.None;
    }

    @Override
    public Result mouseReleased(MouseEvent evt) {
        Result result = Result.None;
        // if there is only one point selected (one click, ex.), doesn't zoom!
        if (m_MouseMovedPoint != null && m_MousePressedPt != null) {
            // don't handle selection "outside" of graph
            if (m_MousePressedPt.getX() >= 0 && m_MousePressedPt.getX() <= m_Graph.getGraphWidth() && m_MousePressedPt.getY() <= m_Graph.getGraphHeight()) {
                // The X axes are vertical, so their pixel bounds come from y and the horizontal Y
                // axis bounds come from x.
                int maxX = (int) m_MouseMovedPoint.getY();
                int minX = (int) m_MousePressedPt.getY();
                int maxY = (int) m_MouseMovedPoint.getX();
                int minY = (int) m_MousePressedPt.getX();

                IGraphManager manager = m_Graph.getManager();
                IAxesManager axesManager = manager.getAxesManager();

                if (maxX - minX > 0 && maxY - minY > 0) {
                    // only zooms a selection of non-zero size downwards/to the right of the start point; selecting upwards/to the left resets
                    zoomYAxis(minY, maxY);
                    // The larger pixel y, the bottom edge, is passed first. zoomXAxes reads it as
                    // the new minimum value.
                    zoomXAxes(maxX, minX);
                    result = Result.Update;
                } else if (maxX - minX < 0 || maxY - minY < 0) {
                    axesManager.resetAxes(true);
                }
            }
        }
        // Clearing the end point, also after an axis drag, keeps a following click without a
        // drag from zooming again.
        m_MouseMovedPoint = null;

        return result;
    }

    @Override
    public Result mouseMoved(MouseEvent evt) {
        return Result.None;
    }

    @Override
    public Result mouseDragged(MouseEvent evt) {
        // Repaint is the default so that the selection rectangle follows the mouse.
        Result result = Result.Repaint;

        if (m_MousePressedPt != null) {
            m_MouseMovedPoint = evt.getPoint();

            // If user moves one axis by dragging the mouse call updates on axes
            IGraphManager manager = m_Graph.getManager();
            IAxesManager axesManager = manager.getAxesManager();
            List<IAxis> xAxes = axesManager.getXAxes();
            AxisOrientation orientation = m_MousePressedPt.getX() < 0 ? AxisOrientation.Left : AxisOrientation.Right;
            if (m_MousePressedPt.getX() < 0 || m_MousePressedPt.getX() > m_Graph.getGraphWidth()) {
                for (IAxis axis : xAxes) {
                    if (axis.getOrientation().equals(orientation)) {
                        // The offset moves by the vertical drag distance. From a start offset of
                        // 0, dragging 20 px upward gives 20.
                        axis.setOffset(m_StartOffset + (int) (m_MousePressedPt.getY() - evt.getY()));
                        result = Result.Update;
                    }
                }
            }

            if (m_MousePressedPt.getY() > m_Graph.getGraphHeight()) {
                if (axesManager.getYAxis() != null) {
                    // Dragging below the graph moves the Y axis by the horizontal distance.
                    // Dragging left increases the offset.
                    axesManager.getYAxis().setOffset(m_StartOffset + (int) (m_MousePressedPt.getX() - evt.getX()));
                    result = Result.Update;
                }
            }
        }

        return result;
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.graph.mousemodifier.IMouseModifier#paint(java.awt.Graphics2D)
     */
    @Override
    public void paint(Graphics2D g2d) {
        // Uses the same inside-graph test as mouseReleased, so a rectangle is shown only for
        // selections that can zoom.
        if (m_MouseMovedPoint != null && m_MousePressedPt != null && m_MousePressedPt.getX() >= 0 && m_MousePressedPt.getX() <= m_Graph.getGraphWidth() && m_MousePressedPt.getY() <= m_Graph.getGraphHeight()) {
            int start_x = (int) m_MousePressedPt.getX();
            int start_y = (int) m_MousePressedPt.getY();

            Composite oldComp = g2d.getComposite();
            Color oldColor = g2d.getColor();
            g2d.setColor(Color.BLUE);
            g2d.setComposite(COMPOSITE);
            // For drags up or to the left the width or height is negative and fillRect draws
            // nothing, which matches the reset gesture.
            g2d.fillRect(start_x, start_y, (int) m_MouseMovedPoint.getX() - start_x, (int) m_MouseMovedPoint.getY() - start_y);
            g2d.setComposite(oldComp);
            g2d.setColor(oldColor);
        }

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

            // The +1 includes the pixel under the pointer in the repaint area.
            result = new Rectangle(
                    start_x,
                    start_y,
                    (int) (m_MouseMovedPoint.getX() - start_x) + 1,
                    (int) (m_MouseMovedPoint.getY() - start_y) + 1);

            // Only this frame's area is stored, before the union, so the next repaint also clears
            // the previous rectangle.
            m_OldRepaintRect = (Rectangle) result.clone();

            if (oldRect != null) {
                result.add(oldRect);
            }
        } else {
            result = m_OldRepaintRect;
        }
        if (result == null) {
            result = new Rectangle();
        }
        return result;
    }

    @Override
    public Result mouseWheelMoved(MouseWheelEvent evt) {
        // Only the sign of the rotation matters; zero leaves the original range unchanged.
        int rotation = evt.getWheelRotation();
        IGraphManager manager = m_Graph.getManager();
        List<IAxis> xAxes = manager.getAxesManager().getXAxes();
        for (IAxis axis : xAxes) {
            // Every X axis is scaled, whatever the pointer position.
            scaleAxis(axis, rotation);
            axis.setUserZoomed(true);
        }
        return Result.Update;
    }

    /**
     * Sets the scale of the specified Axis with rotation centered around the middle
     *
     * @param axis the axis that shall be scaled
     * @param rotation the wheel rotation; only its sign is used, the range changes by 10% on each side
     */
    private void scaleAxis(IAxis axis, int rotation) {
        // The range is based on the original values, not the current ones, so wheel steps do not
        // accumulate. Each step sets the original range ±10%: 0..200 becomes -20..220 for a
        // positive rotation and 20..180 for a negative one.
        double value1 = axis.getOriginalMinValue().doubleValue();
        double value2 = axis.getOriginalMaxValue().doubleValue();
        double min = Math.min(value1, value2);
        double max = Math.max(value1, value2);
        double Delta = max - min;
        Delta = Delta / 100;
        // 10% of the range
        Delta = Delta * 10 * Math.signum(rotation);
        axis.scaleAxis(min - Delta, max + Delta);
    }

    private void zoomXAxes(int maxX, int minX) {
        IGraphManager manager = m_Graph.getManager();
        IAxesManager axesManager = manager.getAxesManager();
        //zoom x axes
        List<IAxis> xAxes = axesManager.getXAxes();

        // All pixel-to-value conversions finish before any axis is rescaled, so every axis is
        // converted under the same view.
        Map<IAxis, Number> maxValueMap = new HashMap<>();
        Map<IAxis, Number> minValueMap = new HashMap<>();
        for (IAxis axis : xAxes) {
            minValueMap.put(axis, axis.java2DToValue(maxX));
            maxValueMap.put(axis, axis.java2DToValue(minX));
        }

        for (IAxis axis : xAxes) {
            axis.scaleAxis(minValueMap.get(axis), maxValueMap.get(axis));
            // The new range already contains any scrolling, so the offset is reset.
            axis.setOffset(0);
            axis.setUserZoomed(true);
        }
    }

    private void zoomYAxis(int minY, int maxY) {
        IGraphManager manager = m_Graph.getManager();
        IAxesManager axesManager = manager.getAxesManager();
        //zoom y axis
        IAxis yAxis = axesManager.getYAxis();
        if (yAxis != null) {
            // The left pixel becomes the minimum and the right pixel the maximum of the horizontal
            // Y axis.
            Number min = yAxis.java2DToValue(minY);
            Number max = yAxis.java2DToValue(maxY);
            yAxis.scaleAxis(min, max);
            yAxis.setOffset(0);
            yAxis.setUserZoomed(true);
        }
    }
}
