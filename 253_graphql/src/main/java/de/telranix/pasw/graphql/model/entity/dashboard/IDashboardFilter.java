/*
 * Defines a GraphQL input type for filtering dashboards by id or name. OR and AND hold further
 * filters of the same type, so conditions can nest into a tree of any depth. A condition that is
 * not set is an empty Optional. Jackson reads and writes the type as the generated DashboardFilter
 * class and ignores unknown properties.
 */
package de.telranix.pasw.graphql.model.entity.dashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;
import graphql.annotations.annotationTypes.directives.activation.Directive;
import graphql.annotations.annotationTypes.directives.activation.GraphQLDirectives;

import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = DashboardFilter.class)
@JsonDeserialize(as = DashboardFilter.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface IDashboardFilter {
    /**
     * Each element must be non-null, but the list itself may be absent; its elements are
     * alternatives to one another.
     */
    @GraphQLField
    Optional<List<@GraphQLNonNull DashboardFilter>> OR();

    /**
     * Like OR, but the nested filters here are meant to hold together.
     */
    @GraphQLField
    Optional<List<@GraphQLNonNull DashboardFilter>> AND();

    // ID
    @GraphQLField
    Optional<String> idIs();

    /**
     * Besides the non-null element marker, the field carries the nonNullableListElements directive
     * under that exact name.
     */
    @GraphQLField
    @GraphQLDirectives(@Directive(name = "nonNullableListElements"))
    Optional<List<@GraphQLNonNull String>> idIsIn();

    // Name
    @GraphQLField
    Optional<String> nameIs();

    /**
     * This is the substring condition on the name, next to the exact match in nameIs.
     */
    @GraphQLField
    Optional<String> nameContains();
}
