/*
 * Defines one status item, Counter, whose display name is the Bundle supplier's result, fetched
 * anew on each getDisplayName call and returned unchanged.
 */
package de.telranix.pasw.device.core.status.api.items;

import de.telranix.pasw.device.core.status.api.IStatusItem;

import java.util.function.Supplier;

public enum EventItem implements IStatusItem {
    Counter(Bundle::EventCounter);

    private final Supplier<String> m_DisplayName;

    private EventItem(Supplier<String> displayName) {
        m_DisplayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return m_DisplayName.get();
    }

}
