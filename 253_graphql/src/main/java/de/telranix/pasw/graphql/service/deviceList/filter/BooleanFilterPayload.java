/*
 * Pairs one boolean column filter type with its persisted filter, if one exists, as input to
 * BooleanFilterHelper.filterPredicate; an empty filter passes every entry.
 */
package de.telranix.pasw.graphql.service.deviceList.filter;

import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceFilter;

import java.util.Optional;

public record BooleanFilterPayload(
  EDeviceListColumnFilterType columnFilterType,
  Optional<IPersistedPrimitiveDeviceListDeviceFilter> valueFilter
){
}
