/*
 * Holds the GraphQL input for filtering measurement value descriptions: an Optional field left
 * empty sets no condition, and OR and AND hold nested filters of the same shape.
 * MeasurementValueDescriptionReducer turns an instance into a predicate, and unknown properties
 * are skipped when the input is read from JSON.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueDescription;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeasurementValueDescriptionFilter implements IEntityFilter<MeasurementValueDescription, MeasurementValueDescriptionFilter> {

    @Override
    public final Optional<List<@GraphQLNonNull MeasurementValueDescriptionFilter>> getOR() {
        return this.OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull MeasurementValueDescriptionFilter>> getAND() {
        return this.AND;
    }

    @GraphQLField
    public Optional<List<@GraphQLNonNull MeasurementValueDescriptionFilter>> OR = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull MeasurementValueDescriptionFilter>> AND = Optional.empty();

    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    /**
     * Matches when the description's id equals any string in the list, so an empty list matches
     * nothing.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

    @GraphQLField
    public Optional<String> valueIdIs = Optional.empty();

    @GraphQLField
    public Optional<String> typeIdIs = Optional.empty();

    

}
