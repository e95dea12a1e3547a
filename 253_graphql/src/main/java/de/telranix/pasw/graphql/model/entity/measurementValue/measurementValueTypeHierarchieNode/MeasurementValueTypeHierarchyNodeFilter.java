/*
 * Input filter for hierarchy node lists. The reducer matches idIs, idIsIn and hasParentIs, and the
 * nested AND and OR lists combine further filters of the same type. Each field defaults to
 * Optional.empty(), which means that criterion is not applied.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueTypeHierarchieNode;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
public class MeasurementValueTypeHierarchyNodeFilter implements IEntityFilter<MeasurementValueTypeHierarchyNode, MeasurementValueTypeHierarchyNodeFilter> {

    @Override
    public final Optional<List<@GraphQLNonNull MeasurementValueTypeHierarchyNodeFilter>> getOR() {
        return OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull MeasurementValueTypeHierarchyNodeFilter>> getAND() {
        return AND;
    }

    @GraphQLField
    public Optional<List<@GraphQLNonNull MeasurementValueTypeHierarchyNodeFilter>> OR = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull MeasurementValueTypeHierarchyNodeFilter>> AND = Optional.empty();

    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

    /**
     * true keeps nodes whose parentId is present, and false keeps those without one.
     */
    @GraphQLField
    public Optional<Boolean> hasParentIs = Optional.empty();
}
