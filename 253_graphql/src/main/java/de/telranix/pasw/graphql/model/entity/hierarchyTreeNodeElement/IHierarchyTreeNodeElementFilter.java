/*
 * Immutable GraphQL input type for filtering hierarchy tree node elements, which Jackson
 * serializes and deserializes as the generated HierarchyTreeNodeElementFilter; every criterion is
 * an Optional and may be left out.
 */
package de.telranix.pasw.graphql.model.entity.hierarchyTreeNodeElement;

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
@JsonSerialize(as = HierarchyTreeNodeElementFilter.class)
@JsonDeserialize(as = HierarchyTreeNodeElementFilter.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface IHierarchyTreeNodeElementFilter {
    /**
     * OR and AND nest further filters of this same type, so conditions can be combined
     * recursively, and their list entries may not be null.
     */
    @GraphQLField
    Optional<List<@GraphQLNonNull HierarchyTreeNodeElementFilter>> OR();

    @GraphQLField
    Optional<List<@GraphQLNonNull HierarchyTreeNodeElementFilter>> AND();

    @GraphQLField
    Optional<String> idIs();

    /**
     * The nonNullableListElements directive is attached here in addition to the non-null
     * annotation on each element.
     */
    @GraphQLField
    @GraphQLDirectives(@Directive(name = "nonNullableListElements"))
    Optional<List<@GraphQLNonNull String>> idIsIn();

    @GraphQLField
    Optional<String> nameIs();

    @GraphQLField
    Optional<String> nameContains();
}
