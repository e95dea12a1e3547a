package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.ui.graph.axis.IAxis;

import java.awt.Color;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JMenuItem;

/**
 * Abstract painter class, which store the x-and y-axis and the color.
 */
public abstract class AbstractPainter implements IPainter
{

  /**
   * Project of the current view.
   */
  private final Project m_Project;
  /**
   * Repaint listener list.
   */
  private final List<RepaintListener> m_RepaintListener = new CopyOnWriteArrayList<RepaintListener>();
  /**
   * Helper list to return empty menu list.
   */
  protected static final List<JMenuItem> EMPTY_MENU_LIST = Collections.emptyList();
  /**
   * Immutable shared empty lists; callers must not add to them.
   */
  protected static final List<String> EMPTY_MESSAGE_LIST = Collections.emptyList();
  /**
   * X-Axis, where the painter draws.
   */
  private IAxis m_XAxis;
  /**
   * Y-Axis, where the painter draws.
   */
  private IAxis m_YAxis;
  /**
   * Color for the painter.
   */
  private Color m_Color;
  /**
   * True, if the painter is repeted. First off all the current painter must paint. If the value false, then the current painter will not be painted.
   */
  private boolean m_Painted = true;

  /**
   * Creates a new instance.
   * 
   * @param project
   *          Project to create the painter.
   */
  public AbstractPainter(final Project project)
  {
    m_Project = project;
    // Black until setColor is called.
    m_Color = Color.BLACK;
  }

  /**
   * Returns the project.
   * 
   * @return Returns the project.
   */
  protected Project getProject()
  {
    return m_Project;
  }

  @Override
  public IAxis getAxisX()
  {
    // Null until setAxisX is called. Painting or range methods that use the axes need both axes
    // set first.
    return m_XAxis;
  }

  @Override
  public IAxis getAxisY()
  {
    return m_YAxis;
  }

  @Override
  public Color getColor()
  {
    return m_Color;
  }

  @Override
  public boolean isPainted()
  {
    return m_Painted;
  }

  @Override
  public void setAxisX(final IAxis a)
  {
    m_XAxis = a;
  }

  @Override
  public void setAxisY(final IAxis a)
  {
    m_YAxis = a;

  }

  @Override
  public void setColor(final Color c)
  {
    m_Color = c;
  }

  @Override
  public void setPainted(final boolean value)
  {
    m_Painted = value;
  }

  @Override
  public List<JMenuItem> getLegendMenuItems()
  {
    return EMPTY_MENU_LIST;
  }

  /**
   * {@inheritDoc}
   * 
   * @param listener
   */
  @Override
  public void removeRepaintListener(final RepaintListener listener)
  {
    m_RepaintListener.remove(listener);
  }

  /**
   * {@inheritDoc}
   * 
   * @param listener
   */
  @Override
  public void addRepaintListener(final RepaintListener listener)
  {
    // Nothing stops the same listener from being added twice; it is then notified twice.
    m_RepaintListener.add(listener);
  }

  /**
   * Notifies all registered repaint listeners.
   */
  public void fireRepaint()
  {
    // The copy-on-write list lets listeners add or remove themselves during this loop without a
    // ConcurrentModificationException. The loop sees the list as it was when it started.
    for (final RepaintListener listener : m_RepaintListener)
    {
      listener.repaintRequested(this);
    }
  }

  @Override
  public List<String> getAreaMessages(final int x, final int y)
  {
    return EMPTY_MESSAGE_LIST;
  }

  /**
   * Returns true, if the painter wants to get a message with the current mouse position as text.
   * 
   * @return Returns true, if the painter wants to get a message for the mouse position.
   */
  @Override
  public boolean isAreaPainter()
  {
    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void close()
  {

  }

  /**
   * {@inheritDoc}
   * 
   * @return {@inheritDoc}
   */
  @Override
  public boolean resetAxesOnRepaint()
  {
    // By default the axes are kept across repaints.
    return false;
  }

  /**
   * {@inheritDoc}
   * 
   * @return {@inheritDoc}
   */
  @Override
  public List<JMenuItem> getGraphMenuItem(final int box, final int pos)
  {
    return EMPTY_MENU_LIST;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void updateLanguage()
  {
    // ignore empty implementation
  }
}
