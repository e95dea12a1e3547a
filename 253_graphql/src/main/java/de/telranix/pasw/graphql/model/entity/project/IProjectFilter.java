/*
 * Describes an immutable GraphQL input filter for projects, which Jackson reads and writes through
 * the generated ProjectFilter class. Every criterion is an Optional, so a filter may set any mix
 * of them or none. OR and AND hold lists of nested ProjectFilter values, which lets filters form a
 * tree of any depth. The leaf criteria match on id, name, path or state.
 */
package de.telranix.pasw.graphql.model.entity.project;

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
@TelranixGraphQLStyle
@JsonSerialize(as = ProjectFilter.class)
@JsonDeserialize(as = ProjectFilter.class)
@Value.Immutable
@JsonIgnoreProperties(ignoreUnknown = true)
public interface IProjectFilter {
    /**
     * Each entry is a full ProjectFilter, so these lists recurse, and the schema forbids null
     * entries.
     */
    @GraphQLField Optional<List<@GraphQLNonNull ProjectFilter>> OR();
    @GraphQLField Optional<List<@GraphQLNonNull ProjectFilter>> AND();
    @GraphQLField Optional<String> idIs();
    /**
     * The nonNullableListElements directive is attached to this field, and the element type is
     * non-null.
     */
    @GraphQLField @GraphQLDirectives(@Directive(name = "nonNullableListElements")) Optional<List<@GraphQLNonNull String>> idIsIn();
    @GraphQLField Optional<String> nameIs();
    /**
     * The name and path criteria each pair an exact match with contains, prefix and suffix
     * variants.
     */
    @GraphQLField Optional<String> nameContains();
    @GraphQLField Optional<String> nameStartsWith();
    @GraphQLField Optional<String> nameEndsWith();
    @GraphQLField Optional<String> pathIs();
    @GraphQLField Optional<String> pathContains();
    @GraphQLField Optional<String> pathStartsWith();
    @GraphQLField Optional<String> pathEndsWith();
    /**
     * Compares against one EProjectState value.
     */
    @GraphQLField Optional<EProjectState> stateIs();
}
