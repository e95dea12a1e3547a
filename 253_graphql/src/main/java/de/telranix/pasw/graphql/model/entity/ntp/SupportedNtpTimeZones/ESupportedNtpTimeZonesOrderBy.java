/*
 * Sort orders for displayable time-zone values, each pairing the display name with a direction.
 * Every constant holds a supplier of a case-insensitive comparator, and the descending one
 * reverses the ascending comparison.
 */
package de.telranix.pasw.graphql.model.entity.ntp.SupportedNtpTimeZones;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;
import de.telranix.pasw.graphql.model.entity.ntp.DisplayableNtpValue;

import java.util.Comparator;
import java.util.function.Supplier;

public enum ESupportedNtpTimeZonesOrderBy implements IEOrderBy<DisplayableNtpValue> {
	DISPLAY_NAME_ASC( () -> Comparator.comparing( entity -> entity.displayName, String.CASE_INSENSITIVE_ORDER ) ),
	DISPLAY_NAME_DESC( () -> Comparator.comparing( ( DisplayableNtpValue entity ) -> entity.displayName, String.CASE_INSENSITIVE_ORDER ).reversed() ),
	;

	private final Supplier<Comparator<DisplayableNtpValue>> m_comparatorSupplier;

	ESupportedNtpTimeZonesOrderBy (Supplier<Comparator<DisplayableNtpValue>> comparatorSupplier) {
		m_comparatorSupplier = comparatorSupplier;
	}

	@Override
	public Comparator<DisplayableNtpValue> getComparator () {
		// Calls the stored supplier, which builds a new comparator through Comparator.comparing on
		// each call.
		return m_comparatorSupplier.get();
	}
}
