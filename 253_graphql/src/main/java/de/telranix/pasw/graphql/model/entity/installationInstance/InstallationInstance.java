/*
 * Holds the GraphQL output type for an installation instance. Its plain public fields are filled
 * by InstallationInstanceHelper from server data. The managedDevices field declares its arguments
 * here, but its values come from DeviceResolver.
 */
package de.telranix.pasw.graphql.model.entity.installationInstance;

import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;
import de.telranix.pasw.graphql.model.entity.device.EDeviceOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

@GraphQLDescription("Does only exist within project context. Is not unique across multiple projects.")
public class InstallationInstance {
    
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("An autoincrement ID assigned by the project.")
    public Integer numericId;

    @GraphQLField
    @GraphQLNonNull
    public String name;

    @GraphQLField
    @GraphQLNonNull
    public EInstallationInstanceType type;

    /**
     * SERVICE is assigned for both GridVisServer and GridVisService server types, and DESKTOP for
     * GridVisDesktop.
     */
    public enum EInstallationInstanceType {
        SERVICE,
        DESKTOP
    }

    /**
     * Filled as an ISO-8601 instant string in UTC, such as 1970-01-01T00:00:00Z for a heartbeat of
     * 0.
     */
    @GraphQLField
    @GraphQLNonNull
    public String lastSeenAt;

    /**
     * The annotation routes this field to DeviceResolver, and the parameters only declare the
     * field's arguments in the schema.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceResolver.class)
    public List<@GraphQLNonNull Device> managedDevices(
        @GraphQLName("limit") int limit,
        @GraphQLName("offset") int offset,
        @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceOrderBy> orderBy,
        @GraphQLName("filter") DeviceFilter filter
    )
    {
        return null; // There is a separately defined datafetcher for this field
    }
}
