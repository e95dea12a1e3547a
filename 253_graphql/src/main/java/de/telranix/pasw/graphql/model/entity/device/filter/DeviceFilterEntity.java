/*
 * GraphQL output type for one device filter, whose public fields
 * DeviceFilterEntityHelper.buildFromPersisted fills from a stored record. The ICreatableEntity
 * accessors expose id and createdAt as required schema fields and pass the optional metadata
 * through unchanged. The three annotated methods that take limit, offset, orderBy and filter only
 * declare fields and their arguments. Their bodies return null, and the data fetcher class named
 * on each supplies the real value.
 */
package de.telranix.pasw.graphql.model.entity.device.filter;

import de.telranix.pasw.graphql.model.entity.ICreatableEntity;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.EPrimitiveDeviceValueFilterOrderBy;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.PrimitiveDeviceValueFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.PrimitiveDeviceValueFilterFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.PrimitiveDeviceValueFilterResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceListGraphQLFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceListResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.EDeviceListOrderBy;
import de.telranix.pasw.graphql.model.entity.user.User;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

public class DeviceFilterEntity implements ICreatableEntity {

    /**
     * Key that the upsert path of DeviceFilterEntityResolver.Single passes to the service lookup,
     * and the only value EDeviceFilterEntityOrderBy sorts on.
     */
    public String id;
    public String createdAt;
    /**
     * DeviceFilterEntityResolver compares this with the deviceListId query argument to keep only
     * the filters of one device list.
     */
    public String deviceListId;

    public Optional<String> lastUpdatedAt;
    public Optional<User> createdBy;

    /**
     * Raw ids behind the projectFilters field; deviceTypeFilterIdList plays the same role for
     * deviceTypeFilters.
     */
    public List<String> projectFilterIdList;
    public List<String> deviceTypeFilterIdList;

    /**
     * Tagged as a GraphQL ID and non-null, so the schema declares it as a required ID.
     */
    @Override
    @GraphQLNonNull
    public @GraphQLID String id() {
        return this.id;
    }

    @Override
    @GraphQLNonNull
    public String createdAt() {
        return this.createdAt;
    }

    @Override
    public Optional<String> lastUpdatedAt() {
        return this.lastUpdatedAt;
    }

    @Override
    public Optional<User> createdBy() {
        return this.createdBy;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this entity.
     */
    public List<String> projectFilterIds() {
        return this.projectFilterIdList;
    }

    /**
     * The null return is a placeholder. PrimitiveDeviceValueFilterResolver supplies the field's
     * value, and the parameters only declare the limit, offset, orderBy and filter arguments in
     * the schema.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(PrimitiveDeviceValueFilterResolver.class)
    public List<@GraphQLNonNull PrimitiveDeviceValueFilter> projectFilters(
        @GraphQLName("limit") int limit,
        @GraphQLName("offset") int offset,
        @GraphQLName("orderBy")
        List<@GraphQLNonNull EPrimitiveDeviceValueFilterOrderBy> orderBy,
        @GraphQLName("filter") PrimitiveDeviceValueFilterFilter filter
    ) {
        // Resolved by the data fetcher
        return null;
    }

    public List<String> deviceTypeFilterIds() {
        return this.deviceTypeFilterIdList;
    }

    /**
     * Uses the same fetcher class as projectFilters; the two fields differ only in name.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(PrimitiveDeviceValueFilterResolver.class)
    public List<@GraphQLNonNull PrimitiveDeviceValueFilter> deviceTypeFilters(
        @GraphQLName("limit") int limit,
        @GraphQLName("offset") int offset,
        @GraphQLName("orderBy")
        List<@GraphQLNonNull EPrimitiveDeviceValueFilterOrderBy> orderBy,
        @GraphQLName("filter") PrimitiveDeviceValueFilterFilter filter
    ) {
        // Resolved by the data fetcher
        return null;
    }

    public String deviceListId() {
        return this.deviceListId;
    }

    /**
     * Typed as a list although the entity holds a single deviceListId; DeviceListResolver.Single
     * supplies the value.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceListResolver.Single.class)
    public List<@GraphQLNonNull DeviceList> deviceList(
        @GraphQLName("limit") int limit,
        @GraphQLName("offset") int offset,
        @GraphQLName("orderBy")
        List<@GraphQLNonNull EDeviceListOrderBy> orderBy,
        @GraphQLName("filter") DeviceListGraphQLFilter filter
    ) {
        // Resolved by the data fetcher
        return null;
    }
}
