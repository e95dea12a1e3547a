/*
 * Sort orders for measurement-value filters by id, ignoring case. Each constant supplies its
 * comparator through IEOrderBy.getComparator.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.measurementValue;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EDeviceListDeviceMeasurementValueFilterOrderBy implements IEOrderBy<DeviceListDeviceMeasurementValueFilter> {
	ID_ASC(() -> Comparator.comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER)),
	/**
	 * The lambda parameter type is written out because calling reversed() on the chain stops Java
	 * from inferring it. For ids "b" and "A", ID_ASC gives A, b and ID_DESC gives b, A.
	 */
	ID_DESC(() -> Comparator.comparing(((DeviceListDeviceMeasurementValueFilter entity) -> entity.id), String.CASE_INSENSITIVE_ORDER).reversed());
	
	private final Supplier<Comparator<DeviceListDeviceMeasurementValueFilter>> m_comparatorSupplier;
	
	private EDeviceListDeviceMeasurementValueFilterOrderBy(Supplier<Comparator<DeviceListDeviceMeasurementValueFilter>> comparatorSupplier) {
		m_comparatorSupplier = comparatorSupplier;
	}
	
	@Override
	public Comparator<DeviceListDeviceMeasurementValueFilter> getComparator() {
		// Each call runs the supplier, which builds a new Comparator.
		return m_comparatorSupplier.get();
	}
}
