/*
 * Carries the column filter type and the optional stored IP-or-hostname filter to
 * IpAddressOrHostnameFilterHelper; an empty Optional makes its predicate accept every entry.
 */
package de.telranix.pasw.graphql.service.deviceList.filter;

import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceIpAddressOrHostnameFilter;

import java.util.Optional;

public record IpAddressOrHostnameFilterPayload(
        EDeviceListColumnFilterType columnFilterType,
        Optional<IPersistedDeviceListDeviceIpAddressOrHostnameFilter> ipAddressOrHostnameFilter) {
}
