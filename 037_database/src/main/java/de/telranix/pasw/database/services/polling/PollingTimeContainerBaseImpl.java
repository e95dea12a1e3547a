/*
 * Holds polling times per polling item in a concurrent map that subclasses read, clear and fill
 * through protected helpers. A lookup returns an empty Optional for an item with no time.
 * copySettingsFrom rebuilds the map from another container but only asks about PollingItem
 * constants, so other item types stored through setPollingTimeConfig are not copied.
 */
package de.telranix.pasw.database.services.polling;

import de.telranix.pasw.device.core.service.api.services.polling.IPollingItem;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingTimeContainer;
import de.telranix.pasw.device.core.service.api.services.polling.PollingItem;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>container for the polling times of certain polling items of a device</p>
 */
public class PollingTimeContainerBaseImpl implements IPollingTimeContainer
{
    /**
     * Holds every PollingItem constant; subclasses reach it through getSupportedPollItems, which
     * they may override.
     */
    private static final Set<IPollingItem> SUPPORTED_POLL_ITEMS = Collections.unmodifiableSet(EnumSet.allOf(PollingItem.class));
    /**
     * ConcurrentHashMap rejects null keys and values, so a null item or a null time here throws
     * NullPointerException.
     */
    private final Map<IPollingItem, Integer> m_PollTimeSettings = new ConcurrentHashMap<>(); // Map storing the polling times

    protected Set<IPollingItem> getSupportedPollItems()
    {
        return SUPPORTED_POLL_ITEMS;
    }

    protected Map<IPollingItem, Integer> getPollTimeSettings()
    {
        // A read-only view of the live map, not a copy.
        return Collections.unmodifiableMap(m_PollTimeSettings);
    }

    protected void clearSettings()
    {
        m_PollTimeSettings.clear();
    }

    protected void setSettings(final Map<IPollingItem, Integer> settings)
    {
        m_PollTimeSettings.putAll(settings);
    }

    public void copySettingsFrom(IPollingTimeContainer other)
    {
        // Clearing and refilling are separate steps, so a concurrent reader can briefly find an
        // item missing, and items the other container has no time for end up unset.
        clearSettings();

        for (IPollingItem item : PollingItem.values()) {
            final Optional<Integer> othersTime = other.getPollingTime(item);
            if (othersTime.isPresent()) {
                m_PollTimeSettings.put(item, othersTime.get());
            }
        }
    }

    public void setPollingTimeConfig(IPollingItem item, final int time)
    {
        m_PollTimeSettings.put(item, time);
    }

    public void removePollingTimeConfig(IPollingItem item)
    {
        m_PollTimeSettings.remove(item);
    }

    @Override
    public Optional<Integer> getPollingTime(final IPollingItem item)
    {
        return Optional.ofNullable(m_PollTimeSettings.get(item));
    }
}
