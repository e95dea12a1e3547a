/*
 * Exposes an ITimePeriodAccessor whose queries all go to the inherited m_Accessor. The superclass
 * sets that field up from a group id, a factory keyed by that id alone, and an initial accessor.
 * It mirrors the config-based proxy in this package, except that no config id is involved.
 * getNextPeriod, getEnclosingPeriod and getPeriods log at FINE first, while isActive forwards
 * silently.
 */
package de.telranix.pasw.tm.impl.common.tp.access.proxy;

import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.impl.common.proxy.AbstractGroupBasedProxyAccessor;

import java.util.Optional;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

public class TPGroupBasedProxyAccessor
    extends AbstractGroupBasedProxyAccessor<ITimePeriodAccessor>
    implements ITimePeriodAccessor {

    public TPGroupBasedProxyAccessor(
        final String groupId,
        final Function<String, ITimePeriodAccessor> factory,
        final ITimePeriodAccessor initialValue) {
        super(groupId, factory, initialValue);
    }

    @Override
    public Optional<ITimePeriod> getNextPeriod(final long referenceTimeInNS) {
        // The supplier form of log defers formatting until FINE is actually enabled.
        Logger.getLogger(TPGroupBasedProxyAccessor.class.getName())
            .log(Level.FINE, () -> String.format("getNextPeriod %d", referenceTimeInNS));
        return m_Accessor.getNextPeriod(referenceTimeInNS);
    }

    @Override
    public Optional<ITimePeriod> getEnclosingPeriod(final long referenceTimeInNS) {
        Logger.getLogger(TPGroupBasedProxyAccessor.class.getName())
            .log(Level.FINE, () -> String.format("getEnclosingPeriod %d", referenceTimeInNS));
        return m_Accessor.getEnclosingPeriod(referenceTimeInNS);
    }

    @Override
    public boolean isActive(final long referenceTimeInNS) {
        return m_Accessor.isActive(referenceTimeInNS);
    }

    @Override
    public Stream<ITimePeriod> getPeriods(
        final long fromInNS,
        final long toInNS) {
        // Both range bounds are logged in nanoseconds as given, and the delegate's stream is
        // returned as is, unconsumed.
        Logger.getLogger(TPGroupBasedProxyAccessor.class.getName())
            .log(Level.FINE, () -> String.format("getPeriods %d - %d", fromInNS, toInNS));
        return m_Accessor.getPeriods(fromInNS, toInNS);
    }
}
