/*
 * Read-side GraphQL entity for a device-list filter that carries a lower and an upper IP string on
 * top of the inherited filter fields. The helper in this package creates it with the no-argument
 * constructor and then writes its package-private fields directly, so the object has no setters.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname;

import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.PrimitiveDeviceListDeviceFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

public class DeviceListDeviceIpAddressOrHostnameFilter extends PrimitiveDeviceListDeviceFilter implements IDeviceListDeviceIpAddressOrHostnameFilter
{
    // - INSTANCE MEMBER --------------------------------------------------------------------------------------------------------------------------

    String lowerIp;
    /**
     * Both bounds are copied unchanged from the persisted record, and no parsing or ordering check
     * happens in this class.
     */
    String upperIp;

    // - CONSTRUCTION -----------------------------------------------------------------------------------------------------------------------------

    public DeviceListDeviceIpAddressOrHostnameFilter()
    {
        super();
    }

    // - GRAPHQL IMPLEMENTATION -------------------------------------------------------------------------------------------------------------------

    @Override
    @GraphQLField
    @GraphQLNonNull
    public String lowerIp()
    {
        return lowerIp;
    }

    @Override
    @GraphQLField
    @GraphQLNonNull
    public String upperIp()
    {
        return upperIp;
    }

}
