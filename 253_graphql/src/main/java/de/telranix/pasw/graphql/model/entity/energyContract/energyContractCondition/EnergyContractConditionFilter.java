/*
 * Input type for filtering energy contract conditions. idIs and idIsIn match on the id, while the
 * nested AND and OR lists hold further filters of the same type; the reducer turns all of these
 * into one predicate. Every field starts as Optional.empty(), so an omitted argument adds no
 * condition.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnergyContractConditionFilter implements IEntityFilter<EnergyContractCondition, EnergyContractConditionFilter> {
    @GraphQLField
    public Optional<List<@GraphQLNonNull EnergyContractConditionFilter>> OR = Optional.empty();
    @Override
    public final Optional<List<@GraphQLNonNull EnergyContractConditionFilter>> getOR() {
        return this.OR;
    }

    @GraphQLField
    public Optional<List<@GraphQLNonNull EnergyContractConditionFilter>> AND = Optional.empty();
    @Override
    public final Optional<List<@GraphQLNonNull EnergyContractConditionFilter>> getAND() {
        return this.AND;
    }

    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
}
