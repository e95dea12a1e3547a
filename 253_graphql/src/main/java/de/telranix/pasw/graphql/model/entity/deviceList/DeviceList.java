/*
 * Defines the device list as a GraphQL object type read by the graphql-annotations library.
 * Annotated accessors and fields become schema fields. Methods tagged with a data fetcher only
 * declare a field's type and arguments, and the named resolver class supplies the value. Plain
 * values live in public fields that DeviceListHelper fills from a persisted record, and the
 * accessors return those fields. Related data such as assignments, sortings, the hierarchy node,
 * the creator and the device filter is loaded by its resolver only when a query selects it.
 */
package de.telranix.pasw.graphql.model.entity.deviceList;

import de.telranix.pasw.graphql.model.entity.ICreatableEntity;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceListDeviceFilterResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.EDeviceListColumnAssignmentOrderBy;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.EDeviceListDeviceAssignmentOrderBy;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.DeviceListSorting;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.DeviceListSortingFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.DeviceListSortingResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.EDeviceListSortingOrderBy;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNode;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodeResolver;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNodeObject.IHierarchyNodeObject;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserResolver;
import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

/**
 * Implements the creatable-entity and hierarchy-node-object contracts, so the overridden accessors
 * below are both interface members and exposed schema fields.
 */
public class DeviceList implements ICreatableEntity, IHierarchyNodeObject {
    @Override
    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID String id() {
        return this.id;
    }

    /**
     * The backing fields carry no GraphQL annotation, so the schema exposes only the accessor of
     * the same name, while the helper and resolvers read and write the field directly.
     */
    public String id;

    @Override
    @GraphQLField
    @GraphQLNonNull
    public String name() {
        return this.name;
    }

    public String name;

    @Override
    @GraphQLField
    @GraphQLNonNull
    public Boolean isPublic() {
        return this.isPublic;
    }

    public Boolean isPublic;

    @Override
    @GraphQLField
    @GraphQLNonNull
    public Boolean isDeleted() {
        return this.isDeleted;
    }

    public Boolean isDeleted;

    /**
     * The limit, offset, orderBy and filter parameters become GraphQL field arguments that the
     * resolver reads from its fetching environment.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceListColumnAssignmentResolver.class)
    public List<@GraphQLNonNull DeviceListColumnAssignment> columnAssignments(
        final @GraphQLName("limit") int limit, final @GraphQLName("offset") int offset,
        final @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListColumnAssignmentOrderBy> orderBy,
        final @GraphQLName("filter") DeviceListColumnAssignmentFilter filter) {
        // This body does not produce the field's value: because of @GraphQLDataFetcher the library
        // calls the resolver instead, so the null returned here never reaches a query result.
        return null;
    }

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceListSortingResolver.class)
    @GraphQLDescription("Sortings that have been transitively applied to the list via it's column assignments.")
    public List<@GraphQLNonNull DeviceListSorting> sortings(
        final @GraphQLName("limit") int limit, final @GraphQLName("offset") int offset,
        final @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListSortingOrderBy> orderBy,
        final @GraphQLName("filter") DeviceListSortingFilter filter) {
        return null;
    }

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceListDeviceAssignmentResolver.class)
    @GraphQLDescription("A raw list of device assignments representing a device assigned to this device list.")
    public List<@GraphQLNonNull DeviceListDeviceAssignment> deviceAssignments(
        final @GraphQLName("limit") int limit, final @GraphQLName("offset") int offset,
        final @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListDeviceAssignmentOrderBy> orderBy,
        final @GraphQLName("filter") DeviceListDeviceAssignmentFilter filter) {
        return null;
    }

    /**
     * Unlike deviceAssignments, this field takes no orderBy or filter arguments. Instead it passes
     * search, currentDateTime, locale and timeZone to the ReducedAssignments resolver together
     * with paging.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceListDeviceAssignmentResolver.ReducedAssignments.class)
    @GraphQLDescription("A pre-sorted and pre-filtered list of device assignments representing a device assigned to this device list. " +
        "The filtering and sorting depends on the filters and sortings that are applied to this deviceList.")
    public List<@GraphQLNonNull DeviceListDeviceAssignment> reducedDeviceAssignments(
        final @GraphQLName("search") String search,
        final @GraphQLName("currentDateTime")
        @GraphQLDescription("The current date time (ISO 8601), e.g. '2011-10-05T14:48:00.000Z'. Used to correctly sort by measurement values using a possible relative time period.")
        String currentDateTime,
        final @GraphQLName("locale")
        @GraphQLDescription("The locale, e.g. 'en' or 'en-GB'. Used to correctly sort by measurement values.")
        String locale,
        final @GraphQLName("timeZone")
        @GraphQLDescription(value = "The ID of the time zone, e.g. 'Europe/Berlin'.")
        String timeZone,
        final @GraphQLName("limit") int limit,
        final @GraphQLName("offset") int offset) {
        return null;
    }

    /**
     * Declared non-null, so if the resolver yields null, GraphQL reports an error and nulls the
     * nearest nullable parent.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Corresponding hierarchy node that belongs to the device list.")
    @GraphQLDataFetcher(HierarchyNodeResolver.Single.class)
    public HierarchyNode hierarchyNode() {
        return null;
    }

    /**
     * The Optional return type makes the field nullable in the schema, and an empty result from
     * the resolver appears as null.
     */
    @Override
    @GraphQLField
    @GraphQLDataFetcher(UserResolver.OptionalSingle.class)
    public Optional<User> createdBy() {
        return null;
    }

    /**
     * Kept as strings and copied from the persisted record unchanged, unlike createdAt, which the
     * helper re-formats.
     */
    @GraphQLNonNull
    @GraphQLField
    @GraphQLDescription("Start date (UTC timestamp) of the time period to which the displayed cell values refer.")
    public String timeIntervalStart;

    @GraphQLNonNull
    @GraphQLField
    @GraphQLDescription("End date (UTC timestamp) of the time period to which the displayed cell values refer.")
    public String timeIntervalEnd;

    /**
     * Optional makes this nullable in the schema; buildFromPersisted copies it straight from the
     * persisted record.
     */
    @GraphQLField
    @GraphQLDescription("Can be set to override the fixed time interval and display the cell values based on a relative time period.")
    public Optional<ERelativeTimePeriod> relativeTimePeriod;

    @Override
    @GraphQLField
    @GraphQLNonNull
    public String createdAt() {
        return this.createdAt;
    }
    /**
     * Holds the text that Instant.toString gives, ISO-8601 in UTC, because the helper parses and
     * re-formats the persisted value.
     */
    public String createdAt;

    @Override
    @GraphQLField
    public Optional<String> lastUpdatedAt() {
        return this.lastUpdatedAt;
    }

    /**
     * Copied without re-formatting, so its text is whatever the persisted record holds.
     */
    public Optional<String> lastUpdatedAt;

    @GraphQLNonNull
    @GraphQLField
    @GraphQLDescription("Whether the list should always contain all devices of the entire system." +
        "Newly created devices will automatically be added as assignments to this deviceList.")
    public Boolean shouldContainAllDevices;

    /**
     * Resolves the list's device filter. DeviceListResolver.Single goes the other way, from a
     * DeviceListDeviceFilter back to its list through the filter's deviceListId.
     */
    @GraphQLField
    @GraphQLDataFetcher(DeviceListDeviceFilterResolver.Single.class)
    @GraphQLNonNull
    public DeviceListDeviceFilter deviceListDeviceFilter() { return null; }

    public String deviceListDeviceFilterId;

    /**
     * Not in the schema, but DeviceListResolver compares it with the executing user's id so that a
     * creator still sees their non-public lists under a User parent.
     */
    public String createdByUserId;
}
