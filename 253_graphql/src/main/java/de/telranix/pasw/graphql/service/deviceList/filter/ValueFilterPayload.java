/*
 * Pairs the column filter type with the optional text filter that ValueFilterHelper reads; the
 * type selects which device field is compared.
 */
package de.telranix.pasw.graphql.service.deviceList.filter;

import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceValueFilter;

import java.util.Optional;

public record ValueFilterPayload(
        EDeviceListColumnFilterType columnFilterType,
        Optional<IPersistedPrimitiveDeviceListDeviceValueFilter> primitiveFilter) {
}
