/*
 * Defines an immutable project snapshot, built through the Immutables-generated DeprecatedProject
 * builder, and publishes it as a GraphQL object type. The id, name, state, stateDisplayName and
 * path fields are non-null. Equality rests on id alone, because every other accessor is marked
 * auxiliary. The devices field is resolved by DeprecatedDeviceDataFetcher, which receives the
 * limit, offset and deviceId arguments.
 */
package de.telranix.pasw.graphql.model.deprecated.project;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.deprecated.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.deprecated.device.AbstractDeprecatedDevice;
import de.telranix.pasw.graphql.model.deprecated.device.DeprecatedDevice;
import de.telranix.pasw.graphql.model.deprecated.device.DeprecatedDeviceDataFetcher;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

import org.immutables.value.Value;

/**
 * JSON carrying extra properties still deserializes, because unknown ones are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated
@Value.Immutable
@TelranixGraphQLStyle
public abstract class AbstractDeprecatedProject {
    
    @GraphQLField @GraphQLNonNull
    @GraphQLID
    public abstract String id();
    
    /**
     * Auxiliary attributes are left out of the generated equals, hashCode and toString, so two
     * snapshots with the same id compare equal even when their names differ.
     */
    @GraphQLField @GraphQLNonNull
    @Value.Auxiliary
    public abstract String name();
    
    @GraphQLField @GraphQLNonNull
    @Value.Auxiliary
    public abstract String state();
    
    @GraphQLField @GraphQLNonNull
    @Value.Auxiliary
    public abstract String stateDisplayName();
    
    @GraphQLField @GraphQLNonNull
    @Value.Auxiliary
    public abstract String path();
    
    /**
     * This plain accessor carries no GraphQL annotation, so it is not exposed in the schema.
     */
    @Value.Auxiliary
    public abstract List<AbstractDeprecatedDevice> devices();
    
    @GraphQLField @GraphQLNonNull
    @GraphQLDataFetcher(DeprecatedDeviceDataFetcher.class)
    public List<@GraphQLNonNull DeprecatedDevice> devices(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("deviceId") int deviceId) {
        // The GraphQL value comes from the data fetcher named above, not from this body.
        return null;
    }
}
