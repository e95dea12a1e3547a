/*
 * Query filter for condition fees. It can match on an exact id or on a list of ids, and it can
 * nest further filters under AND and OR. EnergyContractConditionFeeReducer turns it into a
 * predicate. Jackson ignores unknown properties when it reads this filter.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * Input filter object to apply in a GraphQL query.
 */
@GraphQLType @JsonIgnoreProperties(ignoreUnknown = true)
public class EnergyContractConditionFeeFilter implements IEntityFilter<EnergyContractConditionFee, EnergyContractConditionFeeFilter> {

    @Override
    public final Optional<List<@GraphQLNonNull EnergyContractConditionFeeFilter>> getOR() { return OR;}

    @Override
    public final Optional<List<@GraphQLNonNull EnergyContractConditionFeeFilter>> getAND() { return AND; }

    /**
     * Each nested filter is evaluated on its own, and the reducer joins the results.
     */
    @GraphQLField public Optional<List<@GraphQLNonNull EnergyContractConditionFeeFilter>> OR = Optional.empty();
    @GraphQLField public Optional<List<@GraphQLNonNull EnergyContractConditionFeeFilter>> AND = Optional.empty();

    /**
     * The reducer compares both id conditions case-sensitively, using String equals and List
     * contains.
     */
    @GraphQLField public Optional<String> idIs = Optional.empty();
    @GraphQLField public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
}
