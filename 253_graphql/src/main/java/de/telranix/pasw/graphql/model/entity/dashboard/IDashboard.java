/*
 * Declares the immutable dashboard entity and exposes it as a GraphQL object type whose id, name
 * and two timestamps are non-null fields. The creator is held only as an id, and the GraphQL field
 * for the creator gets its user from a data fetcher. When read from JSON, unknown properties are
 * ignored.
 */
package de.telranix.pasw.graphql.model.entity.dashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/* This interface describes the properties of a dashboard.
 * It is processed by Immutables, resulting in the entity Dashboard. */

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface IDashboard {
    @GraphQLField
    @GraphQLNonNull
    @GraphQLID
    String id();

    @GraphQLField
    @GraphQLNonNull
    String name();

    /**
     * This field has no GraphQL annotation, so the creator's id stays out of the schema and is
     * only carried on the entity.
     */
    String createdByUserId();

    /**
     * The default value is null on the entity itself; the GraphQL value comes from the
     * UserResolver.Single data fetcher named above.
     */
    @GraphQLField
    @GraphQLDataFetcher(UserResolver.Single.class)
    @Nullable
    default User createdBy() {
        return null;
    }

    /**
     * Both timestamps are plain strings, so no date format is checked here.
     */
    @GraphQLField
    @GraphQLNonNull
    String createdAt();

    @GraphQLField
    @GraphQLNonNull
    String lastModifiedAt();
}
