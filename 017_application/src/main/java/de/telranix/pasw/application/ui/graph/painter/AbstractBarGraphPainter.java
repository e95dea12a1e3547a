package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.actions.ShowTimelineAction;
import de.telranix.pasw.application.values.AbstractBarGraphValue;
import de.telranix.pasw.application.values.AbstractBarGraphValueList;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

import org.apache.commons.configuration.Configuration;

public abstract class AbstractBarGraphPainter extends AbstractPainter
{

  /**
   * Property of the baurgraph, which min-max values are shown.
   */
  public static final String CONFIGURATION_BAR_GRAPH_MIN_MAX = "BarGraphPainter.ShowMinMax";
  /**
   * Property of the baurgraph, which is the lowest visible harmonic component.
   */
  public static final String CONFIGURATION_BAR_GRAPH_MIN_VISIBLE_HARM_COMP = "BarGraphPainter.ShowMinVisibleHarmonicComponent";
  /**
   * Property of the baurgraph, which is the highest visible harmonic component.
   */
  public static final String CONFIGURATION_BAR_GRAPH_MAX_VISIBLE_HARM_COMP = "BarGraphPainter.ShowMaxVisibleHarmonicComponent";
  /**
   * This painter support the following action
   */
  protected static final Set<PainterAction> ACTIONS = EnumSet.noneOf(PainterAction.class);
  /**
   * Shared by every instance; bar graphs offer only the min-max toggle, and getAvailableActions
   * hands out this same set.
   */
  static
  {
    ACTIONS.add(PainterAction.ShowHideMinMax);
  }
  /**
   * Map, which store the action instances.
   */
  protected final Map<PainterAction, TelranixAction> m_ActionMap = new HashMap<PainterAction, TelranixAction>(2);
  /**
   * List contains all popup menu item for the legend
   */
  private final List<JMenuItem> m_LegendMenu = new ArrayList<JMenuItem>();
  /**
   * Action to set the visible values
   */
  protected final SetVisibleValuesAction m_SetVisibleValuesAction;
  /**
   * Action, which add or remove the min and max values.
   */
  private final AddMinMaxValuesAction m_AddMinMaxValuesAction;
  /**
   * Starting value, which is showen.
   */
  private int m_FirstVisibleValue;
  /**
   * End value, which is showen.
   */
  private int m_LastVisibleValue;
  /**
   * True, the the min-max values should be shown.
   */
  private boolean m_ShowMinMaxValues;
  /**
   * Subclasses fill this in setValueString. setMousePosition resets it to an empty string on every
   * mouse move.
   */
  protected String m_ValueString = "";
  private String m_MinValueString = "";
  private String m_MaxValueString = "";
  /**
   * Max and min-value for the painter section.
   */
  private float m_MaxX = Float.NEGATIVE_INFINITY, m_MinX = Float.POSITIVE_INFINITY;
  /**
   * Width of the JComponent, which runs the painter.
   */
  private int m_Width;

  public AbstractBarGraphPainter(final Project project)
  {
    super(project);
    // These settings are only read here. The setters and the actions change the fields in memory
    // only.
    final Configuration config = Global.getUserConfiguration();
    // get the configuration for min-max and the visible area.
    m_ShowMinMaxValues = config.getBoolean(CONFIGURATION_BAR_GRAPH_MIN_MAX, true);
    // By default positions 2 to 100 are visible.
    m_FirstVisibleValue = config.getInt(CONFIGURATION_BAR_GRAPH_MIN_VISIBLE_HARM_COMP, 2);
    m_LastVisibleValue = config.getInt(CONFIGURATION_BAR_GRAPH_MAX_VISIBLE_HARM_COMP, 100);
    // The action's constructor reads m_ShowMinMaxValues to pick its label, so that field must be
    // set before this line.
    m_AddMinMaxValuesAction = new AddMinMaxValuesAction();
    m_ActionMap.put(PainterAction.ShowHideMinMax, m_AddMinMaxValuesAction);
    m_SetVisibleValuesAction = new SetVisibleValuesAction();
    final JMenuItem menu = new JMenuItem(m_SetVisibleValuesAction);
    m_LegendMenu.add(menu);
  }

  /**
   * @see de.telranix.pasw.application.ui.graph.painter.AbstractPainter#updateLanguage()
   */
  @Override
  public void updateLanguage()
  {
    super.updateLanguage();
    m_AddMinMaxValuesAction.updateLanguage();
    m_SetVisibleValuesAction.updateLanguage();
  }

  /**
   * @return Returns the first visible value.
   */
  public int getFirstVisibleValue()
  {
    return m_FirstVisibleValue;
  }

  /**
   * Sets the first visible value
   * 
   * @param firstVisibleValue
   *          First visible value
   */
  public void setFirstVisibleValue(final int firstVisibleValue)
  {
    m_FirstVisibleValue = firstVisibleValue;
  }

  /**
   * @return Returns the last visible value.
   */
  public int getLastVisibleValue()
  {
    return m_LastVisibleValue;
  }

  /**
   * Sets the last visible value.
   * 
   * @param lastVisibleValue
   *          Last visible value
   */
  public void setLastVisibleValue(final int lastVisibleValue)
  {
    m_LastVisibleValue = lastVisibleValue;
  }

  /**
   * Bars lie along the Y axis and values along the X axis. getAxisY gives the horizontal pixel of
   * a position; getAxisX gives the vertical pixel of a value.
   */
  @Override
  public void paint(final Graphics2D g)
  {
    final Color gColor = g.getColor();
    // I have to draw all fields
    for (final AbstractBarGraphValue bgv : getValueList().getValueList())
    {
      // A bar covers position ±0.25, shrunk by one pixel on each side. Example: pixels 100 and 111
      // give barStart 101 and width 9, rounded to 8.
      final int barStart = getAxisY().valueToJava2D(bgv.getYPos() - .25) + 1;
      int barWidth = getAxisY().valueToJava2D(bgv.getYPos() + .25) - 1 - barStart;
      // At least 4 pixels wide and even, so barStart + barWidth / 2 is the exact middle for the
      // min-max line.
      if (barWidth < 4)
      {
        barWidth = 4;
      }
      else if (barWidth % 2 != 0)
      {
        barWidth--;
      }
      // check the value to see, if the values are shown.
      if (!(bgv.getYPos() + .1 < m_FirstVisibleValue) && !(bgv.getYPos() - .1 > m_LastVisibleValue))
      {
        // calc the size of the bar
        final int zeroX = getAxisX().valueToJava2D(0);
        final float value = bgv.getValue();
        final int valX = getAxisX().valueToJava2D(value);
        g.setColor(getColor());
        // The top edge is valX for positive values and zeroX otherwise. This keeps the height
        // positive as long as the X axis maps larger values to smaller pixel rows.
        if (value > 0)
        {
          // paint the fill and the black frame from the value down to zero.
          g.fillRect(barStart, valX, barWidth, zeroX - valX);
          g.setColor(Color.BLACK);
          g.drawRect(barStart, valX, barWidth, zeroX - valX);
        }
        else
        {
          // paint the fill and the black frame from zero down to the value.
          g.fillRect(barStart, zeroX, barWidth, valX - zeroX);
          g.setColor(Color.BLACK);
          g.drawRect(barStart, zeroX, barWidth, valX - zeroX);
        }
        if (m_ShowMinMaxValues)
        {
          // The min-max line is only drawn for visible bars, after the bar itself, so it lies on
          // top of the frame.
          drawMinMax(g, bgv, barStart + barWidth / 2);
        }
      }
    }
    // Restores the caller's color, because the loop leaves it black.
    g.setColor(gColor);
  }

  private void drawMinMax(final Graphics2D g, final AbstractBarGraphValue bgv, final int middleXValue)
  {
    // get the background color, subtract from white and set it as
    // foreground color.
    final Color backgroundColor = g.getBackground();
    // Inverts the background so the line stands out. Example: background (200,200,200) gives
    // (55,55,55), and white gives black.
    g.setColor(new Color(255 - backgroundColor.getRed(), 255 - backgroundColor.getGreen(), 255 - backgroundColor.getBlue()));
    float max = bgv.getValue();
    float min = bgv.getValue();
    if (bgv.getMinimum() != null && !Float.isNaN(bgv.getMinimum()))
    {
      max = Math.max(max, bgv.getMinimum());
      min = Math.min(min, bgv.getMinimum());
    }
    if (bgv.getMaximum() != null && !Float.isNaN(bgv.getMaximum()))
    {
      max = Math.max(max, bgv.getMaximum());
      min = Math.min(min, bgv.getMaximum());
    }
    final int minYPos = getAxisX().valueToJava2D(min);
    final int maxYPos = getAxisX().valueToJava2D(max);
    // A vertical line from min to max, with 3-pixel ticks at both ends.
    g.drawLine(middleXValue, minYPos, middleXValue, maxYPos);
    g.drawLine(middleXValue - 1, minYPos, middleXValue + 1, minYPos);
    g.drawLine(middleXValue - 1, maxYPos, middleXValue + 1, maxYPos);
  }

  @Override
  public void setWidth(final int width)
  {
    m_Width = width;
  }

  public int getWidth()
  {
    return m_Width;
  }

  @Override
  public void calcMinMax()
  {
    // NaN means no value collected yet; the helpers below replace it with the first value.
    m_MaxX = Float.NaN;
    m_MinX = Float.NaN;
    for (final AbstractBarGraphValue bgv : getValueList().getValueList())
    {
      // The ±0.1 tolerance lets float positions match the integer limits. Only bars that paint
      // would draw affect the range.
      if (!(bgv.getYPos() + .1 < m_FirstVisibleValue) && !(bgv.getYPos() - .1 > m_LastVisibleValue))
      {
        final float value = bgv.getValue();
        m_MaxX = max(m_MaxX, value);
        m_MinX = min(m_MinX, value);
        // Min and max only widen the range while they are shown, matching what paint draws.
        if (m_ShowMinMaxValues)
        {
          final Float max = bgv.getMaximum();
          final Float min = bgv.getMinimum();
          if (max != null)
          {
            final float tmp = max.floatValue();
            m_MaxX = max(m_MaxX, tmp);
            m_MinX = min(m_MinX, tmp);
          }
          if (min != null)
          {
            final float tmp = min.floatValue();
            m_MaxX = max(m_MaxX, tmp);
            m_MinX = min(m_MinX, tmp);
          }
        }
      }
    }
    // With no visible bar the range falls back to 0..1, so the axis never gets an empty range.
    if (Float.isNaN(m_MaxX))
    {
      m_MaxX = 1f;
    }
    if (Float.isNaN(m_MinX))
    {
      m_MinX = 0;
    }
  }

  @Override
  public Number getMaxValueX()
  {
    return Float.valueOf(m_MaxX);
  }

  /**
   * Calculates the maximum value from new value and the old value.
   * 
   * @param maxY
   *          Old max value.
   * @param value
   *          New value.
   * @return Returns the max value.
   * @see #min(float, float)
   */
  private static float max(final float maxY, final float value)
  {
    float ret = maxY;
    if (!Float.isNaN(value))
    {
      // An old value of NaN means nothing has been collected yet, so the new value is taken as is.
      if (Float.isNaN(maxY))
      {
        ret = value;
      }
      else
      {
        ret = Math.max(maxY, value);
      }
    }
    return ret;
  }

  @Override
  public Number getMinValueX()
  {
    return Float.valueOf(m_MinX);
  }

  /**
   * Calculates the minimum value from new value and the old value.
   * 
   * @param minY
   *          Old min value.
   * @param value
   *          New value.
   * @return Returns the min value.
   * @see #max(float, float)
   */
  private static float min(final float minY, final float value)
  {
    float ret = minY;
    if (!Float.isNaN(value))
    {
      // An old value of NaN means nothing has been collected yet, so the new value is taken as is.
      if (Float.isNaN(minY))
      {
        ret = value;
      }
      else
      {
        ret = Math.min(minY, value);
      }
    }
    return ret;
  }

  @Override
  public Number getMaxValueY()
  {
    // Starts at 0, not NaN, so the upper bound is never below 0 and the NaN branch below is not
    // reached.
    float value = Float.valueOf(0);
    for (final AbstractBarGraphValue bgv : getValueList().getValueList())
    {
      if (!(bgv.getYPos() + .1 < m_FirstVisibleValue) && !(bgv.getYPos() - .1 > m_LastVisibleValue))
      {
        // Pads one unit past the last bar so its half-width fits. Example: visible positions
        // 2..100 give a range of 1..101.
        final float y = bgv.getYPos() + 1;
        if (Float.isNaN(value))
        {
          value = y;
        }
        else
        {
          value = max(value, y);
        }
      }
    }
    return Float.valueOf(value);
  }

  @Override
  public Number getMinValueY()
  {
    float value = Float.NaN;
    for (final AbstractBarGraphValue bgv : getValueList().getValueList())
    {
      if (!(bgv.getYPos() + .1 < m_FirstVisibleValue) && !(bgv.getYPos() - .1 > m_LastVisibleValue))
      {
        // Pads one unit before the first bar. If none is visible, 0 is returned.
        final float y = bgv.getYPos() - 1;
        if (Float.isNaN(value))
        {
          value = y;
        }
        else
        {
          value = min(y, value);
        }
      }
    }
    if (Float.isNaN(value))
    {
      value = 0;
    }
    return Float.valueOf(value);
  }

  @Override
  public boolean isTimeMarker()
  {
    return false;
  }

  @Override
  public boolean isTimeMarkerHit(final int pos, final int box)
  {
    return false;
  }

  @Override
  public List<JMenuItem> getTimeMarkerMenuItem(final int pos, final int box)
  {
    return EMPTY_MENU_LIST;
  }

  @Override
  public boolean resetAxesOnRepaint()
  {
    // The visible range and the min-max toggle change the data range, so the axes must be
    // recomputed on each repaint.
    return true;
  }

  /**
   * Returns the value list, which is painted as bars.
   * 
   * @return The value list of the painter.
   */
  protected abstract AbstractBarGraphValueList getValueList();

  @Override
  public List<JMenuItem> getLegendMenuItems()
  {
    return m_LegendMenu;
  }

  protected boolean isShowingMinMaxValues()
  {
    return m_ShowMinMaxValues;
  }

  /**
   * Handler to show the timeline for a bar graph
   * 
   * @param graph
   * @param valueType
   */
  public abstract void showTimeline(final Graph graph, final ValueType valueType);

  /**
   * {@inheritDoc}
   * 
   * @return {@inheritDoc}
   */
  @Override
  public Set<PainterAction> getAvailableActions()
  {
    return ACTIONS;
  }

  /**
   * {@inheritDoc}
   * 
   * @param painterAction
   * @return {@inheritDoc}
   */
  @Override
  public TelranixAction getAction(final PainterAction painterAction)
  {
    return m_ActionMap.get(painterAction);
  }

  @Override
  public List<JMenuItem> getGraphMenuItem(final int x, final int y)
  {
    final List<JMenuItem> ret = new ArrayList<JMenuItem>();
    // A click matches ±0.5 around a position, the whole slot and not just the drawn bar. A click
    // exactly between two slots yields an item for each.
    final float value = getAxisY().java2DToValue(x).floatValue();
    for (final AbstractBarGraphValue bgv : getValueList().getValueList())
    {
      // check, if the value is inside a bar
      if (value >= bgv.getYPos() - .5 && value <= bgv.getYPos() + .5)
      {
        // create a new show timeline action.
        final ShowTimelineAction action = new ShowTimelineAction(getProject(), this, bgv.getValueType());
        final JMenuItem item = new JMenuItem(action);
        ret.add(item);
      }
    }
    return ret;
  }

  /**
   * Method string with the current value.
   * 
   * @param math
   *          Value to format.
   * @param unit
   *          Unit string.
   */
  protected abstract void setValueString(final float math, final String unit);

  /**
   * {@inheritDoc}
   * 
   * @param x
   * @param y
   */
  @Override
  public void setMousePosition(final int x, final int y)
  {
    // Cleared first, so a mouse outside every bar shows no text.
    m_ValueString = "";
    m_MinValueString = "";
    m_MaxValueString = "";
    // The pixel limits are swapped like the axes: x is checked against the Y axis length, y
    // against the X axis length.
    if (x >= 0 && x < getAxisY().getLength() && y >= 0 && y < getAxisX().getLength())
    {
      // map the x-value to the y-position.
      final double yValue = getAxisY().java2DToValue(x).doubleValue();
      // get the open valuelist and the unit for the current value.
      final AbstractBarGraphValueList vList = getValueList();
      final String unit = vList.getValueType().getUnit();
      for (final AbstractBarGraphValue bgv : vList.getValueList())
      {
        // check value
        if (bgv.getYPos() - .25 <= yValue && bgv.getYPos() + .25 >= yValue)
        {
          // search the first value, which match to the current y-value of the
          // mouse position.
          formatValues(bgv, unit);
          // Only the first matching bar is shown.
          break;
        }
      }
    }
  }

  public String getValueString()
  {
    return m_ValueString;
  }

  public String getMinValueString()
  {
    return m_MinValueString;
  }

  public String getMaxValueString()
  {
    return m_MaxValueString;
  }

  /**
   * Sets the min, max and the current value for the mouse position.
   * 
   * @param bgv
   *          The value, which match with the current position.
   * @param unit
   *          The unit as string.
   */
  private void formatValues(final AbstractBarGraphValue bgv, final String unit)
  {
    float value = bgv.getValue();
    // A NaN value leaves the string empty from the reset in setMousePosition.
    if (!Float.isNaN(value))
    {
      setValueString(value, unit);
    }
    value = Float.NaN;
    if (bgv.getMinimum() != null)
    {
      value = bgv.getMinimum();
    }
    if (!Float.isNaN(value))
    {
      // %.2f uses the default locale, so the decimal separator follows the user's locale.
      m_MinValueString = String.format("min=%.2f %s ", value, unit);
    }
    value = Float.NaN;
    if (bgv.getMaximum() != null)
    {
      value = bgv.getMaximum();
    }
    if (!Float.isNaN(value))
    {
      m_MaxValueString = String.format("max=%.2f %s ", value, unit);
    }
  }

  /**
   * Action class to set the range of the visible values.
   */
  protected final class SetVisibleValuesAction extends TelranixAction
  {

    /**
     * Initialize the action class. The action need an language update and the icon.
     */
    public SetVisibleValuesAction()
    {
      super();
      final URL menuIconImage = getClass().getResource("/de/telranix/pasw/application/images/harmonic_select_range.png");
      putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_X));
      updateLanguage();
      putValue(SMALL_ICON, new ImageIcon(menuIconImage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateLanguage()
    {
      putValue(NAME, ResourceTool.getResource("ValueListPainter.SetVisibleAction"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run()
    {
      final TelranixDialog senderDialog;
      final BarGraphVisibleValuesPanel dia;
      // The dialog starts from the current range.
      dia = new BarGraphVisibleValuesPanel(m_FirstVisibleValue, m_LastVisibleValue);
      senderDialog = new TelranixDialog(null, true, dia);
      senderDialog.setVisible(true);
      // Only an Ok exit applies the new range; any other exit keeps the old one.
      if (TelranixDialog.ExitState.Ok.equals(senderDialog.getExitState()))
      {
        m_FirstVisibleValue = dia.getStartValue();
        m_LastVisibleValue = dia.getEndValue();
        fireRepaint();
      }
    }

  }

  /**
   * Action class to show or hide the min-max values.
   */
  protected final class AddMinMaxValuesAction extends TelranixAction
  {

    /**
     * Initialize the action class. The action need an language update and the icon.
     */
    public AddMinMaxValuesAction()
    {
      super();
      final URL menuIconImage = getClass().getResource("/de/telranix/pasw/application/images/values.png");
      putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_X));
      updateLanguage();
      putValue(SMALL_ICON, new ImageIcon(menuIconImage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateLanguage()
    {
      // The label names the opposite of the current state.
      if (m_ShowMinMaxValues)
      {
        putValue(NAME, ResourceTool.getResource("ValueListPainter.HideMinMaxValues"));
      }
      else
      {
        putValue(NAME, ResourceTool.getResource("ValueListPainter.ShowMinMaxValues"));
      }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run()
    {
      // Toggle before updateLanguage, so the label matches the new state.
      m_ShowMinMaxValues = !m_ShowMinMaxValues;
      fireRepaint();
      updateLanguage();
    }

  }

}
