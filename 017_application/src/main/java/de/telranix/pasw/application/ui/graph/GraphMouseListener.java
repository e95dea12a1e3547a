/*
 * Turns mouse input on a Graph into painter mouse positions, tooltips, cursor changes, context
 * menus, axis editing and calls to the graph's mouse modifier. Most handlers shift the event left
 * by the graph's left offset so the plot area starts at x = 0, work in those coordinates and shift
 * it back before returning. Each modifier call returns a Result, which repaint turns into a full
 * update, a partial repaint or nothing. Handlers that change painter mouse positions then call
 * firePainterChange on the graph's manager.
 */
package de.telranix.pasw.application.ui.graph;

import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.application.ui.graph.mousemodifier.IMouseModifier;
import de.telranix.pasw.application.ui.graph.painter.IPainter;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class GraphMouseListener implements MouseListener, MouseMotionListener, MouseWheelListener
{
  private final Graph m_Graph;

  public GraphMouseListener(Graph graph)
  {
    m_Graph = graph;
  }

  /**
   * Update recomputes and repaints the whole graph, Repaint redraws only the modifier's rectangle,
   * any other result draws nothing.
   */
  private void repaint(IMouseModifier.Result result)
  {
    switch (result)
    {
      case Update:
        m_Graph.update();
        m_Graph.repaint();
        break;
      case Repaint:
        Rectangle rect = m_Graph.getMouseModifier().getRepaintRectangle();
        // The rectangle is in shifted coordinates, so it is moved right by the left offset to
        // match the component.
        rect.translate(m_Graph.getLeftOffset(), 0);
        m_Graph.repaint(rect);
        break;
      default:
        break;
    }
  }

  private void setMousePosition(MouseEvent e)
  {
    // (-1, -1) is what this class passes to every painter when no position should be used.
    if (m_Graph.getShowValues())
    {
      for (IPainter painter : m_Graph.getPainters())
      {
        painter.setMousePosition(e.getX(), e.getY());
      }
    }
    else
    {
      for (IPainter painter : m_Graph.getPainters())
      {
        painter.setMousePosition(-1, -1);
      }
    }
  }

  private void showGraphPopup(MouseEvent e)
  {
    // Each item's action gets the graph under the key "PASW.Graph" before it is added to the menu.
    JPopupMenu menu = new JPopupMenu();
    for (IPainter painter : m_Graph.getPainters())
    {
      for (JMenuItem child : painter.getGraphMenuItem(e.getX(), e.getY()))
      {
        Action action = child.getAction();
        if (action != null)
        {
          action.putValue("PASW.Graph", m_Graph);
        }
        menu.add(child);
      }
    }

    // An empty menu is never shown; the show position adds the left offset back because the event
    // is still shifted.
    if (menu.getSubElements().length > 0)
    {
      menu.show(m_Graph, e.getX() + m_Graph.getLeftOffset(), e.getY());
    }
  }

  private void showTimeMarkerPopup(MouseEvent e)
  {
    JPopupMenu menu = new JPopupMenu();
    for (IPainter painter : m_Graph.getPainters())
    {
      for (JMenuItem child : painter.getTimeMarkerMenuItem(e.getX(), e.getY()))
      {
        Action action = child.getAction();
        if (action != null)
        {
          action.putValue("PASW.Graph", m_Graph);
        }
        menu.add(child);
      }
    }

    if (menu.getSubElements().length > 0)
    {
      menu.show(m_Graph, e.getX() + m_Graph.getLeftOffset(), e.getY());
    }
  }

  private void updateEvent(MouseEvent e)
  {
    // Shifts by minus the offset; restoreEvent undoes it, so other listeners get the same event
    // object in component coordinates.
    e.translatePoint(-m_Graph.getLeftOffset(), 0);
  }

  private void restoreEvent(MouseEvent e)
  {
    e.translatePoint(m_Graph.getLeftOffset(), 0);
  }

  @Override
  public void mouseClicked(MouseEvent e)
  {
    updateEvent(e);

    // Any single click, whichever button, clears painter positions and may open a popup; a double
    // click only looks for an axis to edit.
    if (e.getClickCount() == 2)
    {
      processDoubleClick(e);
    }
    else
    {
      for (IPainter painter : m_Graph.getPainters())
      {
        painter.setMousePosition(-1, -1);
      }

      // Clicks below the graph height open the time-marker menu; clicks at x ≤ 0, left of the plot
      // area, open neither menu.
      if (e.getY() > m_Graph.getGraphHeight())
      {
        showTimeMarkerPopup(e);
      }
      else if (e.getX() > 0)
      {
        showGraphPopup(e);
      }

      if (m_Graph.getMouseModifier() != null)
      {
        repaint(m_Graph.getMouseModifier().mouseClicked(e));
      }
    }

    restoreEvent(e);
  }

  private void processDoubleClick(MouseEvent e)
  {
    IAxesManager axesMan = m_Graph.getManager().getAxesManager();

    IAxis foundAxis = null;
    // Left of the plot finds the first axis from getXAxes with Left orientation, right of the
    // graph width the first with Right, below the graph height within the width the axis from
    // getYAxis; corners and points inside the plot open nothing.
    if (e.getX() < 0 && e.getY() > 0 && e.getY() < m_Graph.getGraphHeight())
    {
      for (IAxis axis : axesMan.getXAxes())
      {
        if (AxisOrientation.Left.equals(axis.getOrientation()))
        {
          foundAxis = axis;
          break;
        }
      }
    }
    else if (e.getX() > m_Graph.getGraphWidth() && e.getY() > 0 && e.getY() < m_Graph.getGraphHeight())
    {
      for (IAxis axis : axesMan.getXAxes())
      {
        if (AxisOrientation.Right.equals(axis.getOrientation()))
        {
          foundAxis = axis;
          break;
        }
      }
    }
    else if (e.getY() > m_Graph.getGraphHeight() && e.getX() > 0 && e.getX() < m_Graph.getGraphWidth())
    {
      foundAxis = axesMan.getYAxis();
    }

    if (foundAxis != null)
    {
      axesMan.editAxis(foundAxis);
    }
  }

  @Override
  public void mousePressed(MouseEvent e)
  {
    // Press, release and drag are ignored entirely without a mouse modifier; with one, painter
    // positions are cleared before the modifier is called.
    if (m_Graph.getMouseModifier() != null)
    {
      updateEvent(e);

      for (IPainter painter : m_Graph.getPainters())
      {
        painter.setMousePosition(-1, -1);
      }

      m_Graph.getManager().firePainterChange();
      repaint(m_Graph.getMouseModifier().mousePressed(e));

      restoreEvent(e);
    }
  }

  @Override
  public void mouseReleased(MouseEvent e)
  {
    if (m_Graph.getMouseModifier() != null)
    {
      updateEvent(e);

      for (IPainter painter : m_Graph.getPainters())
      {
        painter.setMousePosition(-1, -1);
      }

      m_Graph.getManager().firePainterChange();
      repaint(m_Graph.getMouseModifier().mouseReleased(e));

      restoreEvent(e);
    }
  }

  @Override
  public void mouseDragged(MouseEvent e)
  {
    if (m_Graph.getMouseModifier() != null)
    {
      updateEvent(e);

      for (IPainter painter : m_Graph.getPainters())
      {
        painter.setMousePosition(-1, -1);
      }

      m_Graph.getManager().firePainterChange();
      repaint(m_Graph.getMouseModifier().mouseDragged(e));

      restoreEvent(e);
    }
  }

  @Override
  public void mouseMoved(MouseEvent e)
  {
    updateEvent(e);
    setMousePosition(e);
    m_Graph.getManager().firePainterChange();

    // Tooltips are updated only above the graph height, so the text set there stays while the
    // mouse is below it.
    if (e.getY() < m_Graph.getGraphHeight())
    {
      updateTooltip(e);
    }

    boolean hitMarker = false;

    // Markierungstest bei Markierungshöhe
    if (e.getY() > m_Graph.getGraphHeight())
    {
      for (IPainter painter : m_Graph.getPainters())
      {
        if (painter.isTimeMarker() && painter.isTimeMarkerHit(e.getX(), e.getY()))
        {
          hitMarker = true;
          break;
        }
      }
    }

    if (hitMarker)
    {
      Cursor cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
      m_Graph.setCursor(cursor);
    }
    else
    {
      m_Graph.setCursor(Cursor.getDefaultCursor());
    }

    if (m_Graph.getMouseModifier() != null)
    {
      repaint(m_Graph.getMouseModifier().mouseMoved(e));
    }

    restoreEvent(e);
  }

  @Override
  public void mouseWheelMoved(MouseWheelEvent e)
  {
    if (m_Graph.getMouseModifier() != null)
    {
      // Unlike the other modifier handlers, wheel events leave painter mouse positions unchanged.
      updateEvent(e);

      repaint(m_Graph.getMouseModifier().mouseWheelMoved(e));

      restoreEvent(e);
    }
  }

  @Override
  public void mouseEntered(MouseEvent e)
  {
    // These coordinates are shifted by the left offset like in the other handlers.
    updateEvent(e);
    setMousePosition(e);
    restoreEvent(e);
    m_Graph.getManager().firePainterChange();
  }

  @Override
  public void mouseExited(MouseEvent e)
  {
    // The event is not shifted here because only the (-1, -1) marker is passed.
    for (IPainter painter : m_Graph.getPainters())
    {
      painter.setMousePosition(-1, -1);
    }
    m_Graph.getManager().firePainterChange();
  }

  private void updateTooltip(MouseEvent e)
  {
    List<String> messages = new ArrayList<>();
    for (IPainter painter : m_Graph.getPainters())
    {
      if (painter.isAreaPainter())
      {
        messages.addAll(painter.getAreaMessages(e.getX(), e.getY()));
      }
    }

    if (!messages.isEmpty())
    {
      // Messages from all area painters are appended after one "<html>" prefix with no separator;
      // with no message the tooltip is set to null.
      StringBuilder builder = new StringBuilder("<html>");
      for (String toolTip : messages)
      {
        builder.append(toolTip);
      }
      m_Graph.setToolTipText(builder.toString());
    }
    else
    {
      m_Graph.setToolTipText(null);
    }
  }
}
