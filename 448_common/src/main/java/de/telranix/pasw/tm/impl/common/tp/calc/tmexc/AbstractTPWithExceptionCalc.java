/*
 * Holds the state shared by calculations that cut time periods with exception periods: the
 * exception accessor, an optional base enclosing period and a reference time in nanoseconds.
 * Subclasses combine these through the two helpers.
 */
package de.telranix.pasw.tm.impl.common.tp.calc.tmexc;

import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;

import java.util.Optional;
import java.util.stream.Stream;

/*
 * This only provides common parts for "maintenance" exception calculation.
 */
public class AbstractTPWithExceptionCalc {

  protected final ITimePeriodAccessor m_ExceptionPeriodAccessor;
  protected final Optional<ITimePeriod> m_BaseEnclosingPeriod;
  protected final long m_ReferenceTimeInNS;

  public AbstractTPWithExceptionCalc(final ITimePeriodAccessor exceptionPeriodAccessor, final Optional<ITimePeriod> baseEnclosingPeriod, final long referenceTimeInNS) {
    m_ExceptionPeriodAccessor = exceptionPeriodAccessor;
    m_ReferenceTimeInNS = referenceTimeInNS;
    m_BaseEnclosingPeriod = baseEnclosingPeriod;
  }

  /**
   * True when the reference time itself falls inside an exception period.
   */
  protected boolean isWithinExceptionPeriod() {
    return m_ExceptionPeriodAccessor.isActive(m_ReferenceTimeInNS);
  }
  
  /**
   * Streams the exception periods the accessor reports between the given period's start and end.
   */
  protected Stream<ITimePeriod> getExceptionPeriods(final ITimePeriod timePeriod) {
    return m_ExceptionPeriodAccessor.getPeriods(timePeriod.getStart(), timePeriod.getEnd());
  }
}
