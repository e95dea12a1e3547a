/*
 * GraphQL object for a device list column bound to a single property, implementing
 * IDeviceListColumn. PrimitiveDeviceListColumnHelper.buildFromPersisted fills the public fields.
 * The filter and sort code read id directly. Only property is exposed straight from a field; id
 * and name reach the schema through the accessor methods.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn;

import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.IDeviceListColumn;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.EDeviceListColumnAssignmentOrderBy;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.EPrimitiveDeviceListColumnProperty;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

public class PrimitiveDeviceListColumn implements IDeviceListColumn {
    /**
     * Not a GraphQL field itself; the schema sees it through id(), while filters and comparators
     * read it directly.
     */
    public String id;
    /**
     * May be empty; because name() carries no NonNull, an empty value appears as null in
     * responses.
     */
    public Optional<String> name;
    @GraphQLField
    @GraphQLNonNull
    public EPrimitiveDeviceListColumnProperty property;
    
    
    
    @Override
    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID String id() { return id; }
    
    @Override
    @GraphQLField
    public Optional<String> name() { return name; }
    
    @Override
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceListColumnAssignmentResolver.class)
    public List<@GraphQLNonNull DeviceListColumnAssignment> deviceListAssignments(
        @GraphQLName("limit") int limit,
        @GraphQLName("offset") int offset,
        @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListColumnAssignmentOrderBy> orderBy,
        @GraphQLName("filter") DeviceListColumnAssignmentFilter filter
    ) {
        // Placeholder body; DeviceListColumnAssignmentResolver, named in the annotation, supplies
        // the assignments and receives the paging, ordering and filter arguments.
        return null;
    }
}
