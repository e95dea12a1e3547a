/*
 * Checks NextTPWithExceptionCalc, which finds the next period of a base plan after a reference
 * time once exception periods are cut out. Both the base plan and the exceptions come from
 * periods(), a calculator over a fixed list. Each test computes one next period and compares it by
 * value with TimePeriod.create.
 */
package de.telranix.pasw.tm.impl.common.tp.calc.tmexc;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.internalapi.tp.calc.ITPCalc;
import de.telranix.pasw.tm.impl.base.tp.TimePeriod;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Next period of a time plan with exception periods (e.g. maintenance) cut out of it.
 */
public class NextTPWithExceptionCalcTest {

    /** Fixed list of periods, start inclusive, end exclusive. */
    private static ITPCalc periods(long... bounds) {
        // Bounds are read in start/end pairs. An odd count throws ArrayIndexOutOfBoundsException
        // at the last start, because its end is missing.
        final List<ITimePeriod> list = new java.util.ArrayList<>();
        for (int i = 0; i < bounds.length; i += 2) {
            list.add(TimePeriod.create(bounds[i], bounds[i + 1]));
        }
        return new ITPCalc() {
            @Override
            public Optional<ITimePeriod> getNextPeriod(long t) {
                // Returns the first listed period whose start is strictly after t, so a period
                // enclosing t never counts as next. Bounds must be given in ascending order for
                // "first" to mean "earliest".
                return list.stream().filter(p -> p.getStart() > t).findFirst();
            }

            @Override
            public Optional<ITimePeriod> getEnclosingPeriod(long t) {
                // The start is inclusive and the end exclusive: t = 100 lies outside [0, 100).
                return list.stream().filter(p -> p.getStart() <= t && t < p.getEnd()).findFirst();
            }

            @Override
            public boolean isActive(long t) {
                return getEnclosingPeriod(t).isPresent();
            }

            @Override
            public Stream<ITimePeriod> getPeriods(long start, long end) {
                // Returns every period overlapping [start, end) even partly, for example [180,
                // 220) for the window [150, 200).
                return list.stream().filter(p -> p.getEnd() > start && p.getStart() < end);
            }
        };
    }

    private static ITimePeriod next(ITPCalc base, ITPCalc exceptions, long reference) {
        // The constructor takes the exceptions before the base plan. get() throws if no next
        // period exists.
        return new NextTPWithExceptionCalc(exceptions, base, reference).getNextPeriod().get();
    }

    @Test
    public void insideAnExceptionTheRestOfThePeriodAfterItIsNext() {
        // The reference 40 lies in exception [30, 50) inside base [0, 100), so the rest of the
        // base period, [50, 100), is next.
        assertEquals(TimePeriod.create(50, 100), next(periods(0, 100), periods(30, 50), 40));
    }

    @Test
    public void exceptionsCutTheStartOrTheEndOfTheNextPeriod() {
        // From 150 the next base period is [200, 300). Exception [180, 220) cuts its start to 220.
        // Exception [240, 250) ends it at 240, and the remainder from 250 is not joined to it.
        assertEquals(TimePeriod.create(220, 300), next(periods(0, 100, 200, 300), periods(180, 220), 150));
        assertEquals(TimePeriod.create(200, 240), next(periods(0, 100, 200, 300), periods(240, 250), 150));
    }

    @Test
    public void periodCoveredByAnExceptionIsSkipped() {
        // Exception [190, 310) covers all of [200, 300), so that period is dropped and [400, 500)
        // is returned.
        assertEquals(TimePeriod.create(400, 500), next(periods(200, 300, 400, 500), periods(190, 310), 150));
    }

    @Test
    public void periodCoveredByAnExceptionIsSkippedAlsoWhenASecondExceptionOverlapsIt() {
        // The second exception, [250, 260), lies inside the first, and it must not bring back a
        // piece of the covered period.
        assertEquals(TimePeriod.create(400, 500), next(periods(200, 300, 400, 500), periods(190, 310, 250, 260), 150));
    }

    @Test
    public void periodsAreValues() {
        // Periods compare equal, and hash equally, when start and end match.
        assertEquals(TimePeriod.create(1, 2), TimePeriod.create(1, 2));
        assertEquals(TimePeriod.create(1, 2).hashCode(), TimePeriod.create(1, 2).hashCode());
        assertEquals(false, TimePeriod.create(1, 2).equals(TimePeriod.create(1, 3)));
        assertEquals(Arrays.asList(1L, 2L), Arrays.asList(TimePeriod.create(1, 2).getStart(), TimePeriod.create(1, 2).getEnd()));
    }
}
