/*
 * Base for period calculators that supplies isActive and getPeriods, built from the
 * getEnclosingPeriod and getNextPeriod that a subclass implements.
 */
package de.telranix.pasw.tm.impl.common.tp.calc;

import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.internalapi.tp.calc.ITPCalc;
import de.telranix.pasw.tm.impl.common.tp.TimePeriodSquence;

import java.util.stream.Stream;
import java.util.stream.StreamSupport;

abstract class AbstractTPCalc
    implements ITPCalc {

    @Override
    public boolean isActive(final long start) {
        // A time counts as active exactly when some period encloses it.
        return getEnclosingPeriod(start).isPresent();
    }

    @Override
    public Stream<ITimePeriod> getPeriods(
        final long fromInNS,
        final long toInNS) {
        // Passing false makes the stream sequential.
        return StreamSupport.stream(new TimePeriodSquence(fromInNS, toInNS, this).spliterator(), false);
    }

}
