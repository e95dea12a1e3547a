/*
 * Sort orders for column assignments; each holds a supplier that builds a fresh comparator on
 * every getComparator call.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment;

import static java.util.Comparator.comparing;
import static java.util.Comparator.comparingInt;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EDeviceListColumnAssignmentOrderBy implements IEOrderBy<DeviceListColumnAssignment> {

	/**
	 * IDs compare ignoring case: ID_ASC sorts "b", "A", "c" as "A", "b", "c".
	 */
	ID_ASC(() -> comparing(e -> e.id, String.CASE_INSENSITIVE_ORDER)),
	ID_DESC(() -> comparing((DeviceListColumnAssignment e) -> e.id, String.CASE_INSENSITIVE_ORDER).reversed()),
	/**
	 * Positions compare as ints, so POSITION_ASC orders 2, 0, 1 as 0, 1, 2.
	 */
	POSITION_ASC(() -> comparingInt(e -> e.position)),
	POSITION_DESC(() -> comparingInt((DeviceListColumnAssignment e) -> e.position).reversed()),
	;

	private final Supplier<Comparator<DeviceListColumnAssignment>> m_comparatorSupplier;

	EDeviceListColumnAssignmentOrderBy(final Supplier<Comparator<DeviceListColumnAssignment>> comparatorSupplier) {
		m_comparatorSupplier = comparatorSupplier;
	}

	@Override
	public Comparator<DeviceListColumnAssignment> getComparator() {
		return m_comparatorSupplier.get();
	}

}
