/*
 * Defines two status items, each with one Bundle supplier, stored as m_Prefix, that yields the
 * whole display name and is evaluated on every getDisplayName call.
 */
package de.telranix.pasw.device.core.status.api.items;

import de.telranix.pasw.device.core.status.api.IStatusItem;

import java.util.function.Supplier;

public enum TimeItem implements IStatusItem {
    UTC_TIME(Bundle::UtcTime),
    REC_TIME(Bundle::RecTime);

    private final Supplier<String> m_Prefix;

    private TimeItem(Supplier<String> prefix) {
        m_Prefix = prefix;
    }

    @Override
    public String getDisplayName() {
        return m_Prefix.get();
    }

}
