/*
 * GraphQL input type for filtering energy sources by exact id or name, or by membership in a set
 * of ids or names. Nested OR and AND lists of the same filter type combine conditions. Jackson
 * ignores unknown JSON properties when it reads the input.
 */
package de.telranix.pasw.graphql.model.entity.energySource;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnergySourceFilter implements IEntityFilter<EnergySource, EnergySourceFilter> {

    // bean getter due to interface
    @Override
    public final Optional<List<@GraphQLNonNull EnergySourceFilter>> getOR() {
        return OR;
    }

    // bean getter due to interface
    @Override
    public final Optional<List<@GraphQLNonNull EnergySourceFilter>> getAND() {
        return AND;
    }

    @GraphQLField
    public Optional<List<@GraphQLNonNull EnergySourceFilter>> OR = Optional.empty();
    @GraphQLField
    public Optional<List<@GraphQLNonNull EnergySourceFilter>> AND = Optional.empty();

    @GraphQLField
    public Optional<String> idIs = Optional.empty();
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

    @GraphQLField
    public Optional<String> nameIs = Optional.empty();
    @GraphQLField
    public Optional<String> nameIsIn = Optional.empty();

}
