/*
 * Shows a list of database events as a nine-column Swing table. The constructor turns each Event
 * into a TableEvent once, converting its type and input, wrapping its times and measured values,
 * and computing its length. After that, getValueAt, getColumnName and getColumnClass only look up
 * those precomputed fields by row and column index. The column numbers 0 to 8 must match across
 * these three methods. The wrapper classes TableTime and TableValue give each cell display text
 * through toString and a numeric ordering through compareTo.
 */
package de.telranix.pasw.application.ui.eventlistbrowser;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.values.EventType;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The model is read-only: it does not override isCellEditable, so every cell stays uneditable. The
 * rows are fixed once the constructor has run.
 */
public class EventListTableModel extends AbstractTableModel
{

  /**
   * Holds one converted row per input event, in the same order as the list passed to the
   * constructor.
   */
  private final List<TableEvent> m_Events;

  /**
   * events must not be null, because size() is called on it. An empty list gives a table with zero
   * rows.
   */
  public EventListTableModel(final List<Event> events)
  {
    // The initial capacity is the event count, so the list does not need to grow while it is
    // filled.
    m_Events = new ArrayList<TableEvent>(events.size());
    for(int i = 0; i < events.size(); i++)
    {
      Event value = events.get(i);
      TableEvent tableEvent = new TableEvent(value);
      // Inserting at index i on a list that already holds exactly i elements appends, so row i
      // always matches events.get(i).
      m_Events.add(i, tableEvent);
    }
  }

  @Override
  public int getRowCount()
  {
    return m_Events.size();
  }

  @Override
  public int getColumnCount()
  {
    // Must equal the number of cases handled in getValueAt and getColumnName.
    return 9;
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    // A rowIndex outside 0 to getRowCount()-1 throws IndexOutOfBoundsException from the list.
    TableEvent row = m_Events.get(rowIndex);
    // Stays null for any column index outside 0 to 8, so such a cell renders empty.
    Object returnValue = null;
    switch(columnIndex)
    {
      case 0:
        returnValue = row.getStartTime();
        break;
      case 1:
        returnValue = row.getEndTime();
        break;
      case 2:
        returnValue = row.getEventLenth();
        break;
      case 3:
        // Columns 3 and 4 hand the converted device value to ResourceTool for display text instead
        // of returning a wrapper object. Their column class therefore falls back to the default in
        // getColumnClass.
        returnValue = ResourceTool.getResource(row.getEventType());
        break;
      case 4:
        returnValue = ResourceTool.getResource(row.getInput());
        break;
      case 5:
        returnValue = row.getLimit();
        break;
      case 6:
        returnValue = row.getMinValue();
        break;
      case 7:
        returnValue = row.getAvgValue();
        break;
      case 8:
        returnValue = row.getMaxValue();
        break;
      default:
        break;
    }
    return returnValue;
  }

  @Override
  public String getColumnName(int columnIndex)
  {
    // Unknown column indices get an empty header instead of null.
    String returnValue = "";
    switch(columnIndex)
    {
      case 0:
        returnValue = ResourceTool.getResource("PASW.EventArea.StartTime");
        break;
      case 1:
        returnValue = ResourceTool.getResource("PASW.EventArea.EndTime");
        break;
      case 2:
        returnValue = ResourceTool.getResource("PASW.EventArea.IntervalLength");
        break;
      case 3:
        returnValue = ResourceTool.getResource("Transient.Type");
        break;
      case 4:
        returnValue = ResourceTool.getResource("Transient.Input");
        break;
      case 5:
        returnValue = ResourceTool.getResource("SingleEventPanel.Limit");
        break;
      case 6:
        returnValue = ResourceTool.getResource("SingleEventPanel.MinValue");
        break;
      case 7:
        returnValue = ResourceTool.getResource("SingleEventPanel.AvgValue");
        break;
      case 8:
        returnValue = ResourceTool.getResource("SingleEventPanel.MaxValue");
        break;
      default:
        break;
    }
    return returnValue;
  }

  @Override
  public Class<?> getColumnClass(int columnIndex)
  {
    // These classes decide how JTable renders and sorts the cells. A TableRowSorter uses natural
    // ordering (compareTo) for a Comparable column class, while the default renderer shows
    // toString. As a result, times and values sort by number, not by their formatted text.
    Class<?> returnValue;
    switch(columnIndex)
    {
      case 0:
      case 1:
        returnValue = TableTime.class;
        break;
      case 2:
        returnValue = EventLength.class;
        break;
      case 5:
      case 6:
      case 7:
      case 8:
        returnValue = TableValue.class;
        break;
      default:
        // Columns 3 and 4, and any index above 8, use AbstractTableModel's default column class.
        returnValue = super.getColumnClass(columnIndex);
    }
    return returnValue;
  }

  /**
   * An immutable per-row snapshot, so the table never reads the source Event again after
   * construction.
   */
  private class TableEvent
  {

    private final TableTime m_StartTime;
    private final TableTime m_EndTime;

    private final EventType m_EventType;
    private final Input m_Input;

    private final TableValue m_Limit;
    private final TableValue m_Min;
    private final TableValue m_Avg;
    private final TableValue m_Max;

    private final EventLength m_EventLength;

    public TableEvent(final Event event)
    {
      m_StartTime = new TableTime(event.getStartTime());
      m_EndTime = new TableTime(event.getEndTime());

      // Type and input are converted once here through ValueModelConverter, not on every repaint.
      m_EventType = ValueModelConverter.toDevice(event.getEventType());
      m_Input = ValueModelConverter.toDevice(event.getInput());

      // All four values share the event's single unit, so each displays as, for example, "3.50 V"
      // for 3.5f with unit "V".
      m_Limit = new TableValue(event.getLimit(), event.getUnit());
      m_Min = new TableValue(event.getMin(), event.getUnit());
      m_Avg = new TableValue(event.getAvg(), event.getUnit());
      m_Max = new TableValue(event.getMax(), event.getUnit());

      // The length is the raw difference of the two times. For example, a start of 1000 and an end
      // of 4500 give 3500. It is negative if the end lies before the start.
      m_EventLength = new EventLength(event.getEndTime() - event.getStartTime());
    }

    private TableTime getStartTime()
    {
      return m_StartTime;
    }

    private TableTime getEndTime()
    {
      return m_EndTime;
    }

    private EventLength getEventLenth()
    {
      return m_EventLength;
    }

    private EventType getEventType()
    {
      return m_EventType;
    }

    private Input getInput()
    {
      return m_Input;
    }

    private TableValue getLimit()
    {
      return m_Limit;
    }

    private TableValue getMinValue()
    {
      return m_Min;
    }

    private TableValue getAvgValue()
    {
      return m_Avg;
    }

    private TableValue getMaxValue()
    {
      return m_Max;
    }

  }

  /**
   * Pairs a float with its unit so that a cell can display "value unit" yet still sort by the
   * number alone.
   */
  private class TableValue implements Comparable<TableValue>
  {

    private final float m_Value;
    private final String m_Unit;

    public TableValue(final float value, final String unit)
    {
      m_Value = value;
      m_Unit = unit;
    }

    private float getValue()
    {
      return m_Value;
    }

    @Override
    public String toString()
    {
      // A NaN value means there is nothing to show, so the cell displays "--" instead of "NaN".
      String returnValue = "--";
      if(!Float.isNaN(m_Value))
      {
        // Two decimals are used, with the decimal separator of the default locale. For example,
        // 2.0f with unit "A" gives "2.00 A", or "2,00 A" under a German locale.
        returnValue = String.format("%.02f %s", m_Value, m_Unit);
      }
      return returnValue;
    }

    @Override
    public int compareTo(TableValue o)
    {
      // NaN sorts after every number and equal to another NaN.
      return Float.compare(m_Value, o.getValue());
    }

  }

  /**
   * Wraps a time value so that it displays through DateScaleEnum.Milli but sorts by the raw long.
   */
  private class TableTime implements Comparable<TableTime>
  {

    private final long m_Time;

    public TableTime(final long time)
    {
      m_Time = time;
    }

    private long getTime()
    {
      return m_Time;
    }

    @Override
    public String toString()
    {
      // Only the text is formatted; comparison always uses m_Time.
      return DateScaleEnum.Milli.formatRemainigValue(m_Time);
    }

    @Override
    public int compareTo(TableTime o)
    {
      // The comparison uses relational checks instead of subtracting and casting to int, which
      // could overflow or change sign for times far apart. The result is -1, 0 or 1.
      int ret = 0;

      if(m_Time < o.getTime())
      {
        ret = -1;
      }

      if(m_Time > o.getTime())
      {
        ret = 1;
      }
      return ret;

    }

  }
}
