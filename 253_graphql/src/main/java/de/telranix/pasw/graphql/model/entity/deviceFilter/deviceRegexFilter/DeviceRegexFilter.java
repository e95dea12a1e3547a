package de.telranix.pasw.graphql.model.entity.deviceFilter.deviceRegexFilter;

import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.EDeviceOrderBy;
import de.telranix.pasw.graphql.model.entity.deviceFilter.IDeviceFilter;
import de.telranix.pasw.metadata.api.entity.deviceFilter.EDeviceFilterDeviceProperty;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

/**
 * A device filter that tests a regular expression against selected device properties of a device.
 */
public class DeviceRegexFilter implements IDeviceFilter {

    // <editor-fold defaultstate="collapsed" desc="IDeviceFilter implementation">
    public String           id;
    /**
     * The id and name fields are filled by DeviceRegexFilterHelper.buildFromPersisted, and the
     * accessors below return them.
     */
    public Optional<String> name;

    @Override
    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID String id() {
        return id;
    }

    @Override
    @GraphQLField
    public Optional<String> name() {
        return name;
    }
    // </editor-fold>

    @GraphQLField
    @GraphQLNonNull
    public String regexString;

    /**
     * The OR link is done by DeviceRegexFilterHelper.doesMatchAny, which uses anyMatch over these
     * properties. An empty list therefore matches no device.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("A list of device properties on which this filter should operate on. Multiple properties are OR-linked.")
    public List<@GraphQLNonNull EDeviceFilterDeviceProperty> deviceProperties;

    // <editor-fold defaultstate="collapsed" desc="GraphQLDataFetcher Resolver">
    /**
     * Checks if this filter matches the device described by the given deviceId.
     *
     * @param deviceId
     *            The deviceId to check should match the filter.
     *
     * @return Is the device matches this filter
     */
    @Override
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceRegexFilterResolver.Matches.class)
    public Boolean isDeviceMatching(@GraphQLNonNull @GraphQLName("deviceId") String deviceId) {
        // See DeviceRegexFilterResolver.Matches for actual implementation
        return null;
    }

    /**
     * Gives a list of all devices that match this filter.
     *
     * @return List of devices matching this filter
     */
    @Override
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceRegexFilterResolver.MatchingDevices.class)
    public List<@GraphQLNonNull Device> matchingDevices(@GraphQLName("limit") int limit, @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceOrderBy> orderBy, @GraphQLName("filter") DeviceFilter filter) {
        // See DeviceRegexFilterResolver.MatchingDevices for actual implementation.
        return null;
    }
    // </editor-fold>

}
