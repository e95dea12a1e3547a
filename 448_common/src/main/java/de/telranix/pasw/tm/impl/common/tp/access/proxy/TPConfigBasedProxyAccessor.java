/*
 * Exposes an ITimePeriodAccessor that forwards every period query to the inherited m_Accessor
 * field. The superclass sets that field up from a group id, a config id, a factory taking both
 * ids, and an initial accessor. getNextPeriod, getEnclosingPeriod and getPeriods log at FINE
 * before forwarding, while isActive forwards without logging. Results come back from the delegate
 * unchanged.
 */
package de.telranix.pasw.tm.impl.common.tp.access.proxy;

import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.impl.common.proxy.AbstractConfigBasedProxyAccessor;

import java.util.Optional;
import java.util.function.BiFunction;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

public class TPConfigBasedProxyAccessor
    extends AbstractConfigBasedProxyAccessor<ITimePeriodAccessor>
    implements ITimePeriodAccessor {

    public TPConfigBasedProxyAccessor(
        final String groupId,
        final String configId,
        final BiFunction<String, String, ITimePeriodAccessor> factory,
        final ITimePeriodAccessor initialValue) {
        // All four arguments go straight to the superclass, and this class keeps no state of its
        // own.
        super(groupId, configId, factory, initialValue);
    }

    @Override
    public Optional<ITimePeriod> getNextPeriod(final long referenceTimeInNS) {
        // The message is built inside a supplier, so String.format runs only when FINE is enabled
        // for this logger.
        Logger.getLogger(TPConfigBasedProxyAccessor.class.getName())
            .log(Level.FINE, () -> String.format("getNextPeriod %d", referenceTimeInNS));
        return m_Accessor.getNextPeriod(referenceTimeInNS);
    }

    @Override
    public Optional<ITimePeriod> getEnclosingPeriod(final long referenceTimeInNS) {
        Logger.getLogger(TPConfigBasedProxyAccessor.class.getName())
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
        Logger.getLogger(TPConfigBasedProxyAccessor.class.getName())
            .log(Level.FINE, () -> String.format("getPeriods %d - %d", fromInNS, toInNS));
        return m_Accessor.getPeriods(fromInNS, toInNS);
    }
}
