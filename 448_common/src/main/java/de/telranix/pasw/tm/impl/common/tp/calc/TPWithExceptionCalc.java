/*
 * Period calculator that takes results from a base calculator and combines them with an
 * exception-period accessor, through helper objects created on each call.
 */
package de.telranix.pasw.tm.impl.common.tp.calc;

import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.internalapi.tp.calc.ITPCalc;
import de.telranix.pasw.tm.impl.common.tp.calc.tmexc.EnclosingTPWithExceptionCalc;
import de.telranix.pasw.tm.impl.common.tp.calc.tmexc.NextTPWithExceptionCalc;

import java.util.Optional;

final class TPWithExceptionCalc
    extends AbstractTPCalc {

    private final ITPCalc m_BaseTPCalc;
    private final ITimePeriodAccessor m_ExceptionPeriodAccessor;

    TPWithExceptionCalc(final ITPCalc baseTPCalc, final ITimePeriodAccessor exceptionPeriodAccessor) {
        m_BaseTPCalc = baseTPCalc;
        m_ExceptionPeriodAccessor = exceptionPeriodAccessor;
    }

    @Override
    public Optional<ITimePeriod> getEnclosingPeriod(final long referenceTimeInNS) {
        // The base enclosing period is computed first and passed in, together with the exception
        // accessor and the reference time.
        final Optional<ITimePeriod> enclosingPeriod = m_BaseTPCalc.getEnclosingPeriod(referenceTimeInNS);
        return new EnclosingTPWithExceptionCalc(m_ExceptionPeriodAccessor, enclosingPeriod, referenceTimeInNS).getEnclosingPeriod();
    }

    @Override
    public Optional<ITimePeriod> getNextPeriod(final long referenceTimeInNS) {
        // Unlike the enclosing case, the helper receives the base calculator itself rather than a
        // precomputed result, so any base queries are made inside the helper.
        return new NextTPWithExceptionCalc(m_ExceptionPeriodAccessor, m_BaseTPCalc, referenceTimeInNS).getNextPeriod();
    }

}
