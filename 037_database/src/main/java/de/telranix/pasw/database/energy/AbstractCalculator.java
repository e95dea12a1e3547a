/*
 * Base for the energy calculators. It holds the value list and the time window, and stores the
 * result that calc must set before getResult may be read.
 */
package de.telranix.pasw.database.energy;

import de.telranix.pasw.database.ValuesValidator;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;

public abstract class AbstractCalculator extends ValuesValidator implements IEnergyCalculator {

  private long m_StartTime = 0;

  private long m_EndTime = Long.MAX_VALUE;

  private boolean m_CalcCalled = false;

  private float m_Result = Float.NaN;

  protected final IValueList m_List;

  /**
   * Minimal Interval time in ns (half Timebase from List in SECONDS).
   */
  protected final long m_MinIntvTime;

  public AbstractCalculator(IValueList vList) {
    this.m_List = vList;
    // For time base 60 this gives -30,000,000,000 ns. isInTimerange then accepts a value that
    // starts less than 30 s before the start time and ends less than 30 s after the end time.
    this.m_MinIntvTime = (-1 * vList.getTimebase() * 1000000000L) / 2L;
  }

  @Override
  public float getResult() {
    if (!m_CalcCalled) {
      throw new IllegalStateException("Need to call calc first!");
    }
    return m_Result;
  }

  protected void setResult(float result) {
    m_Result = result;
    m_CalcCalled = true;
  }

  protected boolean isInTimerange(Value value) {
    return (value.getStartDate() - m_StartTime > m_MinIntvTime)
        && (m_EndTime - value.getEndDate() > m_MinIntvTime);
  }

  @Override
  public void setEndTime(long end) {
    this.m_EndTime = end;
  }

  @Override
  public void setStartTime(long start) {
    this.m_StartTime = start;
  }
}
