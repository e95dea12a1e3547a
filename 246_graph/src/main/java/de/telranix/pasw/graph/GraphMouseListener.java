/*
 * Translates Swing mouse, motion and wheel events on a Graph into plot coordinates and forwards
 * them to the graph's painters, its tooltip and cursor, and its optional mouse modifier. Most
 * handlers shift the event left by the graph's left offset with updateEvent, do their work, and
 * then shift it back with restoreEvent. Painters get the pointer position only while value display
 * is on. Presses, releases, drags, single clicks and exits reset them to (-1, -1). The Result
 * returned by the modifier chooses between a full update with repaint and a repaint of just the
 * rectangle it reports. Double clicks in the margins beside or below the plot open the editor for
 * the matching axis.
 */
package de.telranix.pasw.graph;

import de.telranix.pasw.graph.axis.AxisOrientation;
import de.telranix.pasw.graph.axis.IAxis;
import de.telranix.pasw.graph.mousemodifier.IMouseModifier;
import de.telranix.pasw.graph.painter.IPainter;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.List;

class GraphMouseListener implements MouseListener, MouseMotionListener, MouseWheelListener {

    /**
     * Graph that supplies the painters, the axes manager, the modifier, the offsets and the sizes.
     * It is fixed at construction and is also the target of cursor and tooltip changes.
     */
    private final Graph m_Graph;

    public GraphMouseListener(Graph graph) {
        m_Graph = graph;
    }

    /**
     * Update rebuilds the graph before a full repaint. Repaint redraws only the modifier's
     * rectangle. Any other Result value draws nothing.
     */
    private void repaint(IMouseModifier.Result result) {
        switch(result) {
            case Update:
                m_Graph.update();
                m_Graph.repaint();
                break;
            case Repaint:
                Rectangle rect = m_Graph.getMouseModifier().getRepaintRectangle();
                // The modifier reports plot coordinates, so the rectangle is shifted back into
                // component coordinates. For example, with a left offset of 50, a rectangle at
                // x=10 is repainted at x=60.
                rect.translate(m_Graph.getLeftOffset(), 0);
                m_Graph.repaint(rect);
                break;
        }
    }

    /**
     * The event has already been translated, so painters receive plot coordinates. With value
     * display off, every painter gets (-1, -1) instead.
     */
    private void setMousePosition(MouseEvent evt) {
        if (m_Graph.isShowValues()) {
            for (IPainter painter : m_Graph.getManager().getPainter()) {
                painter.setMousePosition(evt.getX(), evt.getY());
            }
        } else {
            for (IPainter painter : m_Graph.getManager().getPainter()) {
                painter.setMousePosition(-1, -1);
            }
        }
    }

    /**
     * translatePoint changes the event itself, so every call must be paired with restoreEvent. For
     * example, with a left offset of 50, x=70 becomes x=20.
     */
    private void updateEvent(MouseEvent evt) {
        evt.translatePoint(-m_Graph.getLeftOffset(), 0);
    }

    private void restoreEvent(MouseEvent evt) {
        evt.translatePoint(m_Graph.getLeftOffset(), 0);
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        updateEvent(evt);
        // Only a click count of exactly 2 goes to axis editing, and that click never reaches the
        // modifier. Single or triple clicks clear the painter positions and go to the modifier.
        if (evt.getClickCount() == 2) {
            processDoubleClick(evt);
        } else {
            for (IPainter painter : m_Graph.getManager().getPainter()) {
                painter.setMousePosition(-1, -1);
            }
            if (m_Graph.getMouseModifier() != null) {
                IMouseModifier.Result result = m_Graph.getMouseModifier().mouseClicked(evt);
                repaint(result);
            }
        }
        restoreEvent(evt);
    }

    /**
     * Uses the translated coordinates. With width 400 and height 300, (-10,150) picks the first
     * Left-oriented axis from getXAxes, (420,150) picks the first Right-oriented one, and
     * (200,310) picks getYAxis. Points on the boundaries, in the corners or inside the plot select
     * no axis.
     */
    private void processDoubleClick(MouseEvent evt) {
        IGraphManager graphmanager = m_Graph.getManager();
        IAxesManager axesmanager = graphmanager.getAxesManager();
        IAxis axis = null;
        if (evt.getX() < 0 && (evt.getY() > 0 && evt.getY() < m_Graph.getGraphHeight())) {
            for (IAxis ivAxis : axesmanager.getXAxes()) {
                if (AxisOrientation.Left.equals(ivAxis.getOrientation())) {
                    axis = ivAxis;
                    break;
                }
            }
        } else if (evt.getX() > m_Graph.getGraphWidth() && (evt.getY() > 0 && evt.getY() < m_Graph.getGraphHeight())) {
            for (IAxis ivAxis : axesmanager.getXAxes()) {
                if (AxisOrientation.Right.equals(ivAxis.getOrientation())) {
                    axis = ivAxis;
                    break;
                }
            }
        } else if (evt.getY() > m_Graph.getGraphHeight() && (evt.getX() > 0 && evt.getX() < m_Graph.getGraphWidth())) {
            axis = axesmanager.getYAxis();
        }
        // If no axis has the wanted orientation, nothing is edited.
        if (axis != null) {
            axesmanager.editAxis(axis);
        }
    }

    @Override
    public void mousePressed(MouseEvent evt) {
        // Without a modifier, the event is neither translated nor forwarded, and the painter
        // positions keep their last values.
        if (m_Graph.getMouseModifier() != null) {
            updateEvent(evt);
            for (IPainter painter : m_Graph.getManager().getPainter()) {
                painter.setMousePosition(-1, -1);
            }
            IMouseModifier.Result result = m_Graph.getMouseModifier().mousePressed(evt);
            repaint(result);
            restoreEvent(evt);
        }
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        if (m_Graph.getMouseModifier() != null) {
            updateEvent(evt);
            for (IPainter painter : m_Graph.getManager().getPainter()) {
                painter.setMousePosition(-1, -1);
            }
            IMouseModifier.Result result = m_Graph.getMouseModifier().mouseReleased(evt);
            repaint(result);
            restoreEvent(evt);
        }
    }

    @Override
    public void mouseDragged(MouseEvent evt) {
        if (m_Graph.getMouseModifier() != null) {
            updateEvent(evt);
            for (IPainter painter : m_Graph.getManager().getPainter()) {
                painter.setMousePosition(-1, -1);
            }
            IMouseModifier.Result result = m_Graph.getMouseModifier().mouseDragged(evt);
            repaint(result);
            restoreEvent(evt);
        }
    }

    @Override
    public void mouseMoved(MouseEvent evt) {
        // The tooltip is rebuilt only while y is above the plot's bottom edge. Time markers are
        // hit-tested only below it, where a hit shows the hand cursor. At y exactly equal to the
        // graph height, neither happens and the cursor is reset to the default.
        updateEvent(evt);
        setMousePosition(evt);
        if (evt.getY() < m_Graph.getGraphHeight()) {
            updateTooltip(evt);
        }
        boolean isHit = false;
        if (evt.getY() > m_Graph.getGraphHeight()) {
            for (IPainter painter : m_Graph.getManager().getPainter()) {
                if (painter.isTimeMarker() && painter.isTimeMarkerHit(evt.getX(), evt.getY())) {
                    isHit = true;
                    break;
                }
            }
        }
        if (isHit) {
            Cursor cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
            m_Graph.setCursor(cursor);
        } else {
            m_Graph.setCursor(Cursor.getDefaultCursor());
        }
        if (m_Graph.getMouseModifier() != null) {
            // The modifier also receives the translated event. The restore follows after this
            // call.
            IMouseModifier.Result result = m_Graph.getMouseModifier().mouseMoved(evt);
            repaint(result);
        }
        restoreEvent(evt);
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent evt) {
        if (m_Graph.getMouseModifier() != null) {
            updateEvent(evt);
            IMouseModifier.Result result = m_Graph.getMouseModifier().mouseWheelMoved(evt);
            repaint(result);
            restoreEvent(evt);
        }
    }

    @Override
    public void mouseEntered(MouseEvent evt) {
        updateEvent(evt);
        if (m_Graph.isShowValues()) {
            for (IPainter painter : m_Graph.getManager().getPainter()) {
                painter.setMousePosition(evt.getX(), evt.getY());
            }
        }
        restoreEvent(evt);
    }

    @Override
    public void mouseExited(MouseEvent evt) {
        // The coordinates are not used here, so no translation is needed.
        for (IPainter painter : m_Graph.getManager().getPainter()) {
            painter.setMousePosition(-1, -1);
        }
    }

    /**
     * Joins the messages of all area painters in painter order, with no separator, behind an
     * "<html>" prefix so Swing renders them as HTML. With no messages, the tooltip is set to null,
     * which removes it.
     */
    private void updateTooltip(MouseEvent evt) {
        List<String> strings = new ArrayList<String>(25);
        for (IPainter painter : m_Graph.getManager().getPainter()) {
            if (painter.isAreaPainter()) {
                strings.addAll(painter.getAreaMessages(evt.getX(), evt.getY()));
            }
        }
        if (!strings.isEmpty()) {
            StringBuilder sBuilder = new StringBuilder("<html>");
            for (String str : strings) {
                sBuilder.append(str);
            }
            m_Graph.setToolTipText(sBuilder.toString());
        } else {
            m_Graph.setToolTipText(null);
        }
    }
}
