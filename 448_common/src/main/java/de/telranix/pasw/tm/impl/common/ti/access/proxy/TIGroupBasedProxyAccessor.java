/*
 * Guards an ITimeInstantAccessor behind a proxy keyed by a group id alone. The base class
 * AbstractGroupBasedProxyAccessor holds the current accessor and an update-failure flag. Its
 * factory takes one string, unlike the config-based variant.
 */
package de.telranix.pasw.tm.impl.common.ti.access.proxy;

import de.telranix.pasw.tm.core.api.ti.ITimeInstant;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantAccessor;
import de.telranix.pasw.tm.impl.common.proxy.AbstractGroupBasedProxyAccessor;

import java.util.Optional;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TIGroupBasedProxyAccessor extends AbstractGroupBasedProxyAccessor<ITimeInstantAccessor> implements ITimeInstantAccessor {

    public TIGroupBasedProxyAccessor(final String groupId, final Function<String, ITimeInstantAccessor> factory, final ITimeInstantAccessor initialValue) {
        super(groupId, factory, initialValue);
    }

    @Override
    public Optional<ITimeInstant> getNextTriggerTime(final long referenceTiInNS) {
        Logger.getLogger(TIGroupBasedProxyAccessor.class.getName()).log(Level.FINE, () -> String.format("getNextTriggerTime %d", referenceTiInNS));
        // An update failure yields an empty Optional rather than delegating. Without a failure,
        // the result is whatever the current accessor computes for this nanosecond reference.
        return m_IsUpdateFailure ? Optional.empty() : m_Accessor.getNextTriggerTime(referenceTiInNS);
    }

}
