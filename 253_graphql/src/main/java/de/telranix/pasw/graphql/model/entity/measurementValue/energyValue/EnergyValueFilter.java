/*
 * GraphQL input type for filtering energy values by comparing their value with given numbers, with
 * nested OR and AND lists of the same type. EnergyValueHelper turns it into a predicate.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.energyValue;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
public class EnergyValueFilter implements IEntityFilter<EnergyValue, EnergyValueFilter> {

    // bean getter due to interface
    @Override
    public final Optional<List<@GraphQLNonNull EnergyValueFilter>> getOR() {
        return OR;
    }

    // bean getter due to interface
    @Override
    public final Optional<List<@GraphQLNonNull EnergyValueFilter>> getAND() {
        return AND;
    }

    /**
     * A nested list that is present but empty still changes the result: an empty AND counts as
     * always true and an empty OR as always false.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull EnergyValueFilter>> OR = Optional.empty();
    @GraphQLField
    public Optional<List<@GraphQLNonNull EnergyValueFilter>> AND = Optional.empty();
    /**
     * Unset conditions stay Optional.empty() and the helper skips them; the set ones are combined
     * with AND.
     */
    @GraphQLField
    public Optional<Double> valueIs = Optional.empty();
    @GraphQLField
    public Optional<Double> valueIsLowerThan = Optional.empty();
    @GraphQLField
    public Optional<Double> valueIsHigherThan = Optional.empty();
    @GraphQLField
    public Optional<Double> valueIsLowerOrEqualThan = Optional.empty();
    @GraphQLField
    public Optional<Double> valueIsHigherOrEqualThan = Optional.empty();

}
