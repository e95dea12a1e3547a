/*
 * Narrows a base enclosing period so that it lies between the exception periods nearest to the
 * reference time. getEnclosingPeriod yields empty when the reference time is inside an exception
 * or when there is no base period. Otherwise trimByExceptions moves the start to the end of the
 * last exception reported up to the reference time. It moves the end to the start of the first
 * exception reported from the reference time on.
 */
package de.telranix.pasw.tm.impl.common.tp.calc.tmexc;

import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.impl.base.tp.TimePeriod;

import java.util.Optional;

public class EnclosingTPWithExceptionCalc extends AbstractTPWithExceptionCalc {

  public EnclosingTPWithExceptionCalc(final ITimePeriodAccessor exceptionPeriodAccessor, final Optional<ITimePeriod> baseEnclosingPeriod, final long referenceTimeInNS) {
    super(exceptionPeriodAccessor, baseEnclosingPeriod, referenceTimeInNS);
  }

  public Optional<ITimePeriod> getEnclosingPeriod() {
    final Optional<ITimePeriod> resultingPeriod;
    if (isWithinExceptionPeriod() || isNoBasePeriod()) {
      resultingPeriod = Optional.empty();
    } else {
      resultingPeriod = getTrimmedEnclosingPeriod();
    }
    return resultingPeriod;
  }

  private boolean isNoBasePeriod() {
    return ! m_BaseEnclosingPeriod.isPresent();
  }

  private Optional<ITimePeriod> getTrimmedEnclosingPeriod() {
    return m_BaseEnclosingPeriod.map(this::trimByExceptions);
  }

  /**
   * Example: base [0,100], reference 50 and exceptions [10,20] and [70,80] give [20,70]; with no
   * exceptions the base bounds stay unchanged.
   */
  private ITimePeriod trimByExceptions(final ITimePeriod timePeriod) {
    final Long newStartTime = getNewStartTime(timePeriod);
    final Long newEndTime = getNewEndTime(timePeriod);
    return TimePeriod.create(newStartTime, newEndTime);
  }

  private Long getNewEndTime(final ITimePeriod timePeriod) {
    final Optional<ITimePeriod> firstAfterReferenceTime = m_ExceptionPeriodAccessor.getPeriods(m_ReferenceTimeInNS, timePeriod.getEnd()).findFirst();
    return firstAfterReferenceTime.map(ITimePeriod::getStart).orElseGet(timePeriod::getEnd);
  }

  /**
   * reduce((a, b) -> b) keeps the last exception in the order the accessor streams them.
   */
  private Long getNewStartTime(final ITimePeriod timePeriod) {
    final Optional<ITimePeriod> lastBeforeReferenceTime = m_ExceptionPeriodAccessor.getPeriods(timePeriod.getStart(), m_ReferenceTimeInNS).reduce((a, b) -> b);
    return lastBeforeReferenceTime.map(ITimePeriod::getEnd).orElseGet(timePeriod::getStart);
  }
}
