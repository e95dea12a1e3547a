/*
 * Combines one enclosing-period action and one next-period action into a period calculator and
 * sends each query to its own action. isActive and getPeriods come from the base class, so they
 * also run through these two actions.
 */
package de.telranix.pasw.tm.impl.common.tp.calc;

import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.internalapi.tp.calc.IEnclosingTPCalcAction;
import de.telranix.pasw.tm.core.internalapi.tp.calc.INextTPCalcAction;

import java.util.Optional;

final class TPCalc
    extends AbstractTPCalc {

    private final IEnclosingTPCalcAction m_EnclosingTPCalc;
    private final INextTPCalcAction m_NextTPCalc;

    /**
     * Package-private, so instances are made only inside this package.
     */
    TPCalc(final IEnclosingTPCalcAction enclosingTPCalc, final INextTPCalcAction nextTPCalc) {
        m_EnclosingTPCalc = enclosingTPCalc;
        m_NextTPCalc = nextTPCalc;
    }

    @Override
    public Optional<ITimePeriod> getEnclosingPeriod(final long referenceTimeInNS) {
        return m_EnclosingTPCalc.getEnclosingPeriod(referenceTimeInNS);
    }

    @Override
    public Optional<ITimePeriod> getNextPeriod(final long referenceTimeInNS) {
        return m_NextTPCalc.getNextPeriod(referenceTimeInNS);
    }
}
