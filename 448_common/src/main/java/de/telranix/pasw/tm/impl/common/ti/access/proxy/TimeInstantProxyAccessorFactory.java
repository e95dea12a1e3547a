/*
 * Supplies time-instant proxies through the generic proxy-accessor factory interface. The overload
 * with a group id and a one-argument factory yields a group-based proxy. The overload that also
 * takes a config id and a two-argument factory yields a config-based proxy. Each call constructs a
 * new proxy.
 */
package de.telranix.pasw.tm.impl.common.ti.access.proxy;

import de.telranix.pasw.tm.core.api.ti.ITimeInstantAccessor;
import de.telranix.pasw.tm.core.internalapi.IProxyAccessorFactory;

import java.util.function.BiFunction;
import java.util.function.Function;

public class TimeInstantProxyAccessorFactory implements IProxyAccessorFactory<ITimeInstantAccessor> {

    @Override
    public ITimeInstantAccessor create(final String groupId, final Function<String, ITimeInstantAccessor> factory, final ITimeInstantAccessor initialValue) {
        return new TIGroupBasedProxyAccessor(groupId, factory, initialValue);
    }

    @Override
    public ITimeInstantAccessor create(final String groupId, final String configId, final BiFunction<String, String, ITimeInstantAccessor> factory, final ITimeInstantAccessor initialValue) {
        return new TIConfigBasedProxyAccessor(groupId, configId, factory, initialValue);
    }
}
