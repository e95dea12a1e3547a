/*
 * Holds one status item, Counter, whose display name is read from its Bundle supplier each time
 * getDisplayName is called rather than stored.
 */
package de.telranix.pasw.device.core.status.api.items;

import de.telranix.pasw.device.core.status.api.IStatusItem;

import java.util.function.Supplier;

public enum FlagItem implements IStatusItem {
    Counter(Bundle::FlagCounter);

    private final Supplier<String> m_DisplayName;

    private FlagItem(Supplier<String> displayName) {
        m_DisplayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return m_DisplayName.get();
    }

}
