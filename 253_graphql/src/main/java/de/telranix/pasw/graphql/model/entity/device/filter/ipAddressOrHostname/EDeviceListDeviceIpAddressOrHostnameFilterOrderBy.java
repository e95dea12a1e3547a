/*
 * Sort options for IP filter entities, both by id and ignoring case. Each constant stores a
 * supplier, and getComparator calls it to return an ascending or a reversed comparator.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname;

import static java.lang.String.CASE_INSENSITIVE_ORDER;
import static java.util.Comparator.comparing;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EDeviceListDeviceIpAddressOrHostnameFilterOrderBy implements IEOrderBy<DeviceListDeviceIpAddressOrHostnameFilter>
{
    // - ENUM VALUES ------------------------------------------------------------------------------------------------------------------------------

    // @formatter:off

    // - ID --------------------------------------------------------------------------------------------------------------------------------------------

    ID_ASC(() -> comparing(entity -> entity.id, CASE_INSENSITIVE_ORDER)),
    /**
     * The lambda parameter type is written out because chaining reversed() stops Java from
     * inferring it from the target type. Example: ids b, A, c sort as A, b, c ascending and as c,
     * b, A descending.
     */
    ID_DESC(() -> comparing((DeviceListDeviceIpAddressOrHostnameFilter entity) -> entity.id, CASE_INSENSITIVE_ORDER).reversed());

    EDeviceListDeviceIpAddressOrHostnameFilterOrderBy(Supplier<Comparator<DeviceListDeviceIpAddressOrHostnameFilter>> comparatorSupplier)
    {
        m_comparatorSupplier = comparatorSupplier;
    }
    
    // @formatter:on

    // - INSTANCE MEMBER --------------------------------------------------------------------------------------------------------------------------

    private final Supplier<Comparator<DeviceListDeviceIpAddressOrHostnameFilter>> m_comparatorSupplier;

    // - INTERFACE IMPLEMENTATION -----------------------------------------------------------------------------------------------------------------

    @Override
    public Comparator<DeviceListDeviceIpAddressOrHostnameFilter> getComparator()
    {
        // A new comparator is built on each call, since the supplier runs comparing again every
        // time.
        return m_comparatorSupplier.get();
    }
}
