/*
 * Filter argument for hierarchy node lists. Every criterion is optional, HierarchyNodeHelper turns
 * the present ones into a predicate, and unknown keys are skipped when Jackson reads it.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class HierarchyNodeFilter implements IEntityFilter<HierarchyNode,HierarchyNodeFilter> {

    @Override
    public final Optional<List<@GraphQLNonNull HierarchyNodeFilter>> getOR() {
        return OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull HierarchyNodeFilter>> getAND() {
        return AND;
    }

    /**
     * Nested filters: HierarchyNodeHelper requires every AND entry to match and any one OR entry
     * to match, and joins the OR group to the other criteria with or rather than and.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull HierarchyNodeFilter>> OR = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull HierarchyNodeFilter>> AND = Optional.empty();

    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

    @GraphQLField
    public Optional<Boolean> hasParentIs = Optional.empty();
}
