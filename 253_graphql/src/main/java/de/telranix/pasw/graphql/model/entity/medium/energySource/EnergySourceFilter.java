package de.telranix.pasw.graphql.model.entity.medium.energySource;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * A filter for energy sources. The inner fields are the same as in the EnergySource
 */
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnergySourceFilter
        implements
        IEntityFilter<EnergySource, EnergySourceFilter> {

    /**
     * Unknown input properties are ignored during Jackson mapping. An omitted OR, AND or field
     * filter stays Optional.empty().
     */
    @Override
    public final Optional<List<@GraphQLNonNull EnergySourceFilter>> getOR() {
        return OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull EnergySourceFilter>> getAND() {
        return AND;
    }

    /**
     * a set of EnergySourceFilters to be logical OR filtered
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull EnergySourceFilter>> OR = Optional.empty();

    /**
     * a set of EnergySourceFilters to be logical AND filtered
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull EnergySourceFilter>> AND = Optional.empty();

    /**
     * the filter for the id for an exact match
     */
    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    /**
     * filter the id for a finite set of values
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

    /**
     * the filter for the name for an exact match
     */
    @GraphQLField
    public Optional<String> nameIs = Optional.empty();

    /**
     * filter the name for a finite set of values
     */
    @GraphQLField
    public Optional<String> nameIsIn = Optional.empty();
}
