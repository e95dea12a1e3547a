/*
 * Sort orders for primitive device-list filters, each ordering by id without regard to case. Every
 * constant keeps a supplier, so getComparator builds a new comparator on each call.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EPrimitiveDeviceListDeviceFilterOrderBy implements IEOrderBy<PrimitiveDeviceListDeviceFilter>{
	ID_ASC(() -> Comparator.comparing( e -> e.id, String.CASE_INSENSITIVE_ORDER)),
	/**
	 * The parameter type is spelled out here because calling reversed() stops Java from inferring
	 * it from the target type.
	 */
	ID_DESC(() -> Comparator.comparing( (PrimitiveDeviceListDeviceFilter e) -> e.id, String.CASE_INSENSITIVE_ORDER).reversed()),
	;
	

	private final Supplier<Comparator<PrimitiveDeviceListDeviceFilter>> m_comparatorSupplier;
	
	private EPrimitiveDeviceListDeviceFilterOrderBy( final Supplier<Comparator<PrimitiveDeviceListDeviceFilter>> comparatorSupplier ) {
		m_comparatorSupplier = comparatorSupplier;
	}
	
	@Override
	public Comparator<PrimitiveDeviceListDeviceFilter> getComparator() {
		return m_comparatorSupplier.get();
	}

}
