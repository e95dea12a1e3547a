/*
 * Contract that adds lower and upper IP string accessors to the primitive device-list filter
 * interface, implemented by the GraphQL entity.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname;

import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.IPrimitiveDeviceListDeviceFilter;

public interface IDeviceListDeviceIpAddressOrHostnameFilter extends IPrimitiveDeviceListDeviceFilter
{

    public String lowerIp();

    public String upperIp();
}
