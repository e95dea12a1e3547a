package de.telranix.pasw.application.ui.eventlistbrowser;

import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;

/**
 * Length of an event (end time minus start time, in nanoseconds). The column sorts by the number
 * and shows the length with its unit.
 */
public class EventLength implements Comparable<EventLength>
{

  private final long m_Length;

  public EventLength(final long length)
  {
    m_Length = length;
  }

  public long getLength()
  {
    return m_Length;
  }

  @Override
  public String toString()
  {
    return DateScaleEnum.formatlengthString(m_Length);
  }

  @Override
  public int compareTo(EventLength o)
  {
    return Long.compare(m_Length, o.getLength());
  }

}
