/*
 * Input filter for tariff lists. idIs and idIsIn select tariffs by id, while OR and AND nest
 * further filters of the same type, which the reducer combines recursively. Unknown JSON
 * properties are ignored when the filter is read, and all four fields start empty, so an omitted
 * field adds no condition.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnergyContractConditionTariffFilter implements IEntityFilter<EnergyContractConditionTariff, EnergyContractConditionTariffFilter> {
    @Override
    public final Optional<List<@GraphQLNonNull EnergyContractConditionTariffFilter>> getOR() {return OR;}

    @Override
    public final Optional<List<@GraphQLNonNull EnergyContractConditionTariffFilter>> getAND() {return AND;}

    @GraphQLField
    public Optional<List<@GraphQLNonNull EnergyContractConditionTariffFilter>> OR = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull EnergyContractConditionTariffFilter>> AND = Optional.empty();

    /**
     * Exact, case-sensitive match against the tariff id.
     */
    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    /**
     * Tested with List.contains, so matching is exact; an empty list matches no tariff.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
}
