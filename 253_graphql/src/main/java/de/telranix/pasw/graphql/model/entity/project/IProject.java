/*
 * Defines an immutable project value that is exposed as a GraphQL object type, with Jackson
 * skipping unknown JSON properties when reading it. The five scalar fields are abstract accessors,
 * and each is required and non-null in the schema. The devices and keyPerformanceIndicators lists
 * are default methods whose Java bodies return null. Their GraphQL values come from the data
 * fetchers named in their annotations. Those fetchers receive paging, ordering and filter
 * arguments from the query.
 */
package de.telranix.pasw.graphql.model.entity.project;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;
import de.telranix.pasw.graphql.model.entity.device.EDeviceOrderBy;
import de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator.EKeyPerformanceIndicatorOrderBy;
import de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator.KeyPerformanceIndicator;
import de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator.KeyPerformanceIndicatorFilter;
import de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator.KeyPerformanceIndicatorResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@TelranixGraphQLStyle
@Value.Immutable
@JsonIgnoreProperties(ignoreUnknown = true)
public interface IProject {
    /**
     * Exposed as the GraphQL ID scalar rather than a plain String.
     */
    @GraphQLID @GraphQLNonNull @GraphQLField String id();
    @GraphQLNonNull @GraphQLField String name();
    @GraphQLNonNull @GraphQLDescription("The absolute path of the project directory.") @GraphQLField String path();
    @GraphQLNonNull @GraphQLField EProjectState state();
    /**
     * Kept beside state so clients get a readable label without mapping the enum values
     * themselves.
     */
    @GraphQLNonNull @GraphQLField String stateDisplayName();

    @Nullable @GraphQLNonNull @GraphQLDataFetcher(DeviceResolver.class) @GraphQLField default List<@GraphQLNonNull Device> devices(@GraphQLName("limit") int limit, @GraphQLName("offset") int offset, @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceOrderBy> orderBy, @GraphQLName("filter") DeviceFilter filter) {
        return null;
    }

    /**
     * Works like devices, but KeyPerformanceIndicatorResolver fetches the indicators with their
     * own order and filter types.
     */
    @Nullable @GraphQLNonNull @GraphQLDataFetcher(KeyPerformanceIndicatorResolver.class) @GraphQLField default List<@GraphQLNonNull KeyPerformanceIndicator> keyPerformanceIndicators(@GraphQLName("limit") int limit, @GraphQLName("offset") int offset, @GraphQLName("orderBy") List<@GraphQLNonNull EKeyPerformanceIndicatorOrderBy> orderBy, @GraphQLName("filter") KeyPerformanceIndicatorFilter filter) {
        return null;
    }
}
