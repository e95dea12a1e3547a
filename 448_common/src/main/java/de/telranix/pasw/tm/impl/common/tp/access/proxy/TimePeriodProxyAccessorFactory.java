/*
 * Builds time-period proxy accessors and picks the proxy kind by which overload is called. The
 * group-only overload yields a TPGroupBasedProxyAccessor, and the overload with a config id yields
 * a TPConfigBasedProxyAccessor. Arguments pass through unchanged, and each call creates a new
 * proxy.
 */
package de.telranix.pasw.tm.impl.common.tp.access.proxy;

import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.internalapi.IProxyAccessorFactory;

import java.util.function.BiFunction;
import java.util.function.Function;

public class TimePeriodProxyAccessorFactory
    implements IProxyAccessorFactory<ITimePeriodAccessor> {

    @Override
    public ITimePeriodAccessor create(
        final String groupId,
        final Function<String, ITimePeriodAccessor> factory,
        final ITimePeriodAccessor initialValue) {
        return new TPGroupBasedProxyAccessor(groupId, factory, initialValue);
    }

    @Override
    public ITimePeriodAccessor create(
        final String groupId,
        final String configId,
        final BiFunction<String, String, ITimePeriodAccessor> factory,
        final ITimePeriodAccessor initialValue) {
        return new TPConfigBasedProxyAccessor(groupId, configId, factory, initialValue);
    }
}
