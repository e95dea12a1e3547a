/*
 * Holds the selected filter values and the column filter type that ValueListFilterHelper matches
 * them against.
 */
package de.telranix.pasw.graphql.service.deviceList.filter;

import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;

import java.util.Collection;

public record ValueListFilterPayload(Collection<String> activeFilterValues, EDeviceListColumnFilterType columnFilterType) {
}
