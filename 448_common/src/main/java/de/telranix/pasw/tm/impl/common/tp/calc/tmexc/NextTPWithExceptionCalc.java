/*
 * Finds the next period of a base calculator after the reference time, with exception periods cut
 * out of it. getNextPeriod first tries the rest of the base enclosing period, but only when the
 * reference time lies inside an exception. If that gives nothing, it scans base periods that start
 * after the reference time within the lookahead and returns the first one whose trimmed form is
 * not empty. Trimming folds at most two exceptions into a period, and null marks a period that was
 * swallowed entirely.
 */
package de.telranix.pasw.tm.impl.common.tp.calc.tmexc;

import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.internalapi.tp.calc.ITPCalc;
import de.telranix.pasw.tm.impl.base.tp.TimePeriod;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;

/*
 * Calculates the next period taking upcoming exceptions into account
 */
public class NextTPWithExceptionCalc extends AbstractTPWithExceptionCalc {

  /*
   * 366 days in nanoseconds.
   */
  private static final long MAX_LOOKAHEAD = 31622400000000000L;

  /*
   * Only the first two exception periods within a period are used for cutting it.
   */
  private static final int MAX_NEEDED_EXCEPTIONS_FOR_CUTTING = 2;

  private final ITPCalc m_BaseTPCalc;

  public NextTPWithExceptionCalc(final ITimePeriodAccessor exceptionPeriodAccessor, final ITPCalc baseTPCalc, final long referenceTimeInNS) {
    // The base enclosing period is computed once, here, for the reference time.
    super(exceptionPeriodAccessor, baseTPCalc.getEnclosingPeriod(referenceTimeInNS), referenceTimeInNS);
    m_BaseTPCalc = baseTPCalc;
  }

  public Optional<ITimePeriod> getNextPeriod() {
    return or(this::getNextPeriodBasedOnBaseEnclosingPeriod, this::getNextPeriodBasedOnRealNextPeriods);
  }

  private Optional<ITimePeriod> or(Supplier<Optional<ITimePeriod>> first, Supplier<Optional<ITimePeriod>> second) {
    Optional<ITimePeriod> firstTimePeriod = first.get();
    // The second supplier runs only when the first yields empty, so the scan of base periods is
    // skipped when the enclosing path succeeds.
    return firstTimePeriod.isPresent() ? firstTimePeriod : second.get();
  }

  private Optional<ITimePeriod> getNextPeriodBasedOnBaseEnclosingPeriod() {
    return m_BaseEnclosingPeriod.flatMap(this::getNextPeriodBasedOnBaseEnclosingPeriod);
  }

  private Optional<ITimePeriod> getNextPeriodBasedOnBaseEnclosingPeriod(final ITimePeriod timePeriod) {
    if ( ! isWithinExceptionPeriod()) {
      return Optional.empty();
    }
      
    return findNextPeriodBasedOnBaseEnclosingPeriod(timePeriod);
  }

  private Optional<ITimePeriod> findNextPeriodBasedOnBaseEnclosingPeriod(final ITimePeriod timePeriod) {
    // Only the part from the reference time to the end of the enclosing period is cut.
    final ITimePeriod basePeriodToBeCut = TimePeriod.create(m_ReferenceTimeInNS, timePeriod.getEnd());
    return getNextTrimmedPeriod(basePeriodToBeCut);
  }

  private Optional<ITimePeriod> getNextPeriodBasedOnRealNextPeriods() {
    final Stream<ITimePeriod> nextPeriods = m_BaseTPCalc.getPeriods(m_ReferenceTimeInNS, m_ReferenceTimeInNS + MAX_LOOKAHEAD);
    // Base periods that start exactly at the reference time are excluded, and periods cut away
    // completely are skipped.
    return nextPeriods.filter(tp -> tp.getStart() > m_ReferenceTimeInNS).map(this::getNextTrimmedPeriod).filter(Optional::isPresent).map(Optional::get).findFirst();
  }

  /*
   * Cutting the base time period to remove possible exceptions.
   */
  private Optional<ITimePeriod> getNextTrimmedPeriod(final ITimePeriod timePeriod) {
    final Stream<ITimePeriod> maintenancePeriods = getExceptionPeriods(timePeriod);
    final ITimePeriod resultingTimePeriod = maintenancePeriods.limit(MAX_NEEDED_EXCEPTIONS_FOR_CUTTING).reduce(timePeriod, this::carvePeriod);
    // A null from carvePeriod becomes empty here.
    return Optional.ofNullable(resultingTimePeriod);
  }

  /**
   * Example: period [10,100] with cutter [0,30] gives [30,100]; a cutter [40,60] inside it keeps
   * only [10,40], because the end check runs before the start check.
   */
  private ITimePeriod carvePeriod(final ITimePeriod trimmedPeriod, final ITimePeriod cutter) {
    // Once the period is null, it stays null for every later cutter in the reduce.
    if (trimmedPeriod == null || isCutterSwallowingTrimmedPeriod(trimmedPeriod, cutter)) {
      return null;
    } else if (isTrimmingTheEnd(trimmedPeriod, cutter)) {
      return TimePeriod.create(trimmedPeriod.getStart(), cutter.getStart());
    } else if (isTrimmingTheStart(trimmedPeriod, cutter)) {
      return TimePeriod.create(cutter.getEnd(), trimmedPeriod.getEnd());
    }
    return trimmedPeriod;
  }

  private boolean isTrimmingTheStart(final ITimePeriod trimmedPeriod, final ITimePeriod cutter) {
    return cutter.getEnd() < trimmedPeriod.getEnd() && cutter.getEnd() > trimmedPeriod.getStart();
  }

  private boolean isTrimmingTheEnd(final ITimePeriod trimmedPeriod, final ITimePeriod cutter) {
    return cutter.getStart() > trimmedPeriod.getStart() && cutter.getStart() < trimmedPeriod.getEnd();
  }

  private boolean isCutterSwallowingTrimmedPeriod(final ITimePeriod trimmedPeriod, final ITimePeriod cutter) {
    return cutter.getStart() <= trimmedPeriod.getStart() && cutter.getEnd() >= trimmedPeriod.getEnd();
  }
}
