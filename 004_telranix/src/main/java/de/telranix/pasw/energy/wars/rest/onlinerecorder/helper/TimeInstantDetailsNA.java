/*
 * Wraps one group id and a time instant provider as an ITimeInstantDetails, asking the provider
 * for the group name and rejecting any lookup.
 */
package de.telranix.pasw.energy.wars.rest.onlinerecorder.helper;

import de.telranix.pasw.tm.core.api.ti.ITimeInstantDetails;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider;

import java.util.Collection;
import java.util.Optional;

public class TimeInstantDetailsNA implements ITimeInstantDetails {

    private final ITimeInstantProvider m_Provider;

    private final String m_Uuid;

    public TimeInstantDetailsNA(ITimeInstantProvider provider, String id) {
        this.m_Provider = provider;
        this.m_Uuid = id;
    }

    @Override
    public String getGroupName() {
        // Nothing is cached, so each call asks the provider again for this id.
        return m_Provider.getGroupNameById(m_Uuid);
    }

    @Override
    public String getGroupId() {
        return m_Uuid;
    }

    /**
     * Both lookup methods throw rather than return an empty result, so callers must not query this
     * object.
     */
    public <T> Optional<T> lookup(Class<T> clazz) {
        throw new UnsupportedOperationException("Not supported.");
    }

    public <T> Collection<? extends T> lookupAll(Class<T> clazz) {
        throw new UnsupportedOperationException("Not supported.");
    }

}
