/*
 * Declares the filter argument accepted for condition tax lists: id criteria plus nested AND and
 * OR lists of further filters, which the tax reducer evaluates. Jackson ignores unknown keys when
 * it maps the argument, and every criterion defaults to empty, meaning it does not restrict the
 * result.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnergyContractConditionTaxFilter implements IEntityFilter<EnergyContractConditionTax, EnergyContractConditionTaxFilter> {
    /**
     * These getters expose the nested lists through the IEntityFilter interface; because they are
     * final, subclasses cannot change them.
     */
    @Override
    public final Optional<List<@GraphQLNonNull EnergyContractConditionTaxFilter>> getOR() {
        return OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull EnergyContractConditionTaxFilter>> getAND() {
        return AND;
    }

    @GraphQLField
    public Optional<List<@GraphQLNonNull EnergyContractConditionTaxFilter>> OR = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull EnergyContractConditionTaxFilter>> AND = Optional.empty();

    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
}
