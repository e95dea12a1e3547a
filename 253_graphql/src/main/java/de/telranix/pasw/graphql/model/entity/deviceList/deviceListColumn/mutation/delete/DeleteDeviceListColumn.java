/*
 * Declares the GraphQL types for deleting a device list column. The input object carries only the
 * required id of the column to delete. The output object exposes a deviceListColumns list field,
 * whose limit, offset, orderBy and filter arguments are handed to DeviceListColumnResolver.
 * DeleteDeviceListColumnResolver fills in the result.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.mutation.delete;

import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.DeviceListColumnFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.DeviceListColumnResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.EDeviceListColumnOrderBy;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.IDeviceListColumn;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

@GraphQLType
public class DeleteDeviceListColumn {
    /**
     * Required wrapper, so a mutation call without an input object fails schema validation before
     * any resolver runs.
     */
    @GraphQLField
    @GraphQLNonNull
    public Input input;
    
    @GraphQLType
    @GraphQLName("DeleteDeviceListColumnInput")
    public static class Input {
        @GraphQLField
        @GraphQLNonNull
        public String id;
    }
    
    @GraphQLType
    @GraphQLName("DeleteDeviceListColumnOutput")
    public static class Output {
        /**
         * The annotated data fetcher produces this list after the delete, so callers can read the
         * remaining columns in the same response.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(DeviceListColumnResolver.class)
        public List<@GraphQLNonNull IDeviceListColumn> deviceListColumns(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListColumnOrderBy> orderBy,
            @GraphQLName("filter") DeviceListColumnFilter filter
        ) {
            // Never used as the field value; the GraphQLDataFetcher annotation routes resolution
            // to DeviceListColumnResolver, so this body only declares the field and its arguments.
            return null;
        }
    }
}
