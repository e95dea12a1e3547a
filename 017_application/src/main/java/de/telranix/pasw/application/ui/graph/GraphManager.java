/*
 * Keeps a graph's painters, its axes manager and property-change listeners. Painters reach the
 * graph through addPainter, which picks a color not yet in use, registers this manager as their
 * repaint listener and resets the axes. Painters then ask for repaints through repaintRequested,
 * which merges bursts into one delayed task on a shared scheduler thread. The
 * PropertyChangeSupport is shared with the GraphAxesManager, so listeners added here also get the
 * events that manager fires through it.
 */
package de.telranix.pasw.application.ui.graph;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.ui.graph.painter.RepaintListener;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

public class GraphManager implements IGraphManager, RepaintListener
{
  /**
   * One thread serves every GraphManager instance, so delayed repaints of all graphs run one after
   * another.
   */
  private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(1);
  /**
   * Fallback colors tried in order from index 1 when a new painter's color is already taken.
   */
  private static final Color[] COLORS =
  {
    Color.BLUE,
    Color.GREEN,
    Color.ORANGE,
    Color.MAGENTA,
    Color.PINK,
    new Color(Color.YELLOW.getRGB()).darker(),
    new Color(Color.GREEN.getRGB()).darker(),
    new Color(Color.BLUE.getRGB()).darker()
  };

  private final Graph m_Graph;
  private final IAxesManager m_AxesManager;
  /**
   * A CopyOnWriteArrayList, so the mouse listener and repaint code can iterate while painters are
   * added or removed without a ConcurrentModificationException.
   */
  private final List<IPainter> m_Painters;
  private final PropertyChangeSupport m_PropertyChangeSupport =
          new PropertyChangeSupport(this);

  private ScheduledFuture<?> m_RepaintFuture = null;
  private boolean m_ResetAxisOnRepaint = false;

  public GraphManager(Graph graph)
  {
    m_Painters = new CopyOnWriteArrayList<>();
    m_Graph = graph;
    m_AxesManager = new GraphAxesManager(m_Graph, m_PropertyChangeSupport);
  }

  @Override
  public void addPainter(IPainterAdder adder)
  {
    IAxis xAxis = null;
    IAxis yAxis = null;

    if (adder.getXAxisConfig() != null)
    {
      xAxis = m_AxesManager.getXAxis(adder.getXAxisConfig());
    }

    if (adder.getYAxisConfig() != null)
    {
      yAxis = m_AxesManager.getYAxis(adder.getYAxisConfig());
    }

    // A painter is added only if every axis config it names resolves to an axis; otherwise an
    // error dialog is shown over the graph and the painter is dropped.
    if ((adder.getXAxisConfig() != null && xAxis == null) || (adder.getYAxisConfig() != null && yAxis == null))
    {
      String message = ResourceTool.getResource("GraphAdder.NoAxisForValue");
      JOptionPane.showMessageDialog(m_Graph, message, ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
    }
    else
    {
      IPainter painter = adder.getPainter();
      // An adder without an X or Y config leaves that axis null on the painter.
      painter.setAxisX(xAxis);
      painter.setAxisY(yAxis);

      addPainter(painter);
    }
  }

  @Override
  public List<IPainter> getPainter()
  {
    return m_Painters;
  }

  @Override
  public IAxesManager getAxesManager()
  {
    return m_AxesManager;
  }

  @Override
  public void addPainter(IPainter painter)
  {
    Color color = painter.getColor();

    // Choosing the color and adding the painter happen under one lock, so two painters added at
    // once cannot pick the same free color.
    synchronized (this)
    {
      boolean found = false;
      int colorIndex = 0;
      // Example: painters with GREEN and ORANGE exist and the new one is GREEN; index 1 gives
      // GREEN (taken), 2 gives ORANGE (taken), 3 gives MAGENTA, which is free and kept. If every
      // tried color is taken, color becomes null and the loop ends.
      do
      {
        found = true;
        for (IPainter p : m_Painters)
        {
          found &= !p.getColor().equals(color);
        }
        if (!found && ((colorIndex + 1) < COLORS.length))
        {
          colorIndex++;
          color = COLORS[colorIndex];
        }
        else
        {
          if (!found)
          {
            color = null;
          }
        }
      }
      while (color != null && !found);

      // RED is the last resort when no free color was found or the painter had no color, and it
      // can be shared by several painters.
      painter.setColor(color == null ? Color.RED : color);
      painter.addRepaintListener(this);
      m_Painters.add(painter);
    }

    // Axes are reset with true only for the first painter in the list.
    m_Graph.resetAxes(m_Painters.size() == 1);
    m_Graph.repaint();

    // Old and new values are derived from the size after the add, so listeners see the count rise
    // by one.
    m_PropertyChangeSupport.firePropertyChange("GRAPH_PAINTERCOUNT", m_Painters.size() - 1, m_Painters.size());
  }

  @Override
  public void removePainter(IPainter painter)
  {
    // The painter is detached and closed before it leaves the list, and the axes are checked only
    // after the list no longer holds it.
    painter.removeRepaintListener(this);
    painter.close();
    m_Painters.remove(painter);

    m_AxesManager.removeUnusedAxes();

    m_PropertyChangeSupport.firePropertyChange("GRAPH_PAINTERCOUNT", m_Painters.size() + 1, m_Painters.size());
  }

  @Override
  public void moveToBackPainter(IPainter painter)
  {
    // Adjacent swaps carry the painter to index 0 while the others keep their order: [A, B, C]
    // with C moved gives [C, A, B]. A painter not in the list is ignored.
    int index = m_Painters.indexOf(painter);
    if (index >= 0)
    {
      for (int i = index; i > 0; i--)
      {
        Collections.swap(m_Painters, i, (i - 1));
      }

      m_Graph.repaint();
      firePainterChange();
    }
  }

  @Override
  public void moveToFrontPainter(IPainter painter)
  {
    // Removing and appending puts the painter at the end; if it was not in the list nothing
    // changes and no event fires.
    if (m_Painters.remove(painter))
    {
      m_Painters.add(painter);

      m_Graph.repaint();
      firePainterChange();
    }
  }

  @Override
  public synchronized void repaintRequested(final IPainter painter)
  {
    // Coalesces requests. A new task is scheduled only if none exists or the pending one is due
    // within a millisecond or has already run. Requests inside the 100 ms window are absorbed, and
    // the reset request of every absorbed painter is collected.
    m_ResetAxisOnRepaint |= painter.resetAxesOnRepaint();
    if (m_RepaintFuture == null || m_RepaintFuture.getDelay(TimeUnit.MILLISECONDS) < 1)
    {
      // Example: painter A at 0 ms schedules a run at 100 ms; painter B at 40 ms finds 60 ms left,
      // so it only adds its reset flag, and one run at 100 ms serves both.
      m_RepaintFuture = EXECUTOR.schedule(new Runnable()
      {
        @Override
        public void run()
        {
          final boolean resetAxes;
          // The flag is read and cleared under the manager's lock, so a request arriving during
          // this run sets it again for the next task instead of being lost.
          synchronized (GraphManager.this)
          {
            resetAxes = m_ResetAxisOnRepaint;
            m_ResetAxisOnRepaint = false;
          }
          if (resetAxes)
          {
            m_Graph.resetAxes(false);
          }
          else
          {
            m_Graph.update();
          }
          m_Graph.repaint();
        }
      }, 100, TimeUnit.MILLISECONDS);
    }
  }

  @Override
  public void firePainterChange()
  {
    // Fixed old and new values that always differ, since PropertyChangeSupport fires nothing when
    // the old value equals the new one.
    m_PropertyChangeSupport.firePropertyChange("GRAPH_PAINTERVALUE", 0, 1);
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    m_PropertyChangeSupport.addPropertyChangeListener(listener);
  }

  @Override
  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
  {
    m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
  }

  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    m_PropertyChangeSupport.removePropertyChangeListener(listener);
  }

  @Override
  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
  {
    m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
  }
}
