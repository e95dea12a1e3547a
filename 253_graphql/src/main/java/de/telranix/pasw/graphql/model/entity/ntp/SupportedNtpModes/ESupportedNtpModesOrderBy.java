/*
 * Offers the sort orders for supported NTP modes, each by display name with case ignored,
 * ascending or descending. Every getComparator call builds a new comparator from the stored
 * supplier.
 */
package de.telranix.pasw.graphql.model.entity.ntp.SupportedNtpModes;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;
import de.telranix.pasw.graphql.model.entity.ntp.DisplayableNtpMode;

import java.util.Comparator;
import java.util.function.Supplier;

public enum ESupportedNtpModesOrderBy implements IEOrderBy<DisplayableNtpMode> {
    /**
     * Case is ignored, so "auto" sorts before "Manual", although plain String order would put
     * "Manual" first.
     */
    DISPLAY_NAME_ASC(() -> Comparator.<DisplayableNtpMode, String>comparing(entity -> entity.displayName, String.CASE_INSENSITIVE_ORDER)),
    DISPLAY_NAME_DESC(() -> Comparator.<DisplayableNtpMode, String>comparing((DisplayableNtpMode entity) -> entity.displayName, String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<DisplayableNtpMode>> m_comparatorSupplier;

    ESupportedNtpModesOrderBy(Supplier<Comparator<DisplayableNtpMode>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<DisplayableNtpMode> getComparator() {
        return m_comparatorSupplier.get();
    }
}
