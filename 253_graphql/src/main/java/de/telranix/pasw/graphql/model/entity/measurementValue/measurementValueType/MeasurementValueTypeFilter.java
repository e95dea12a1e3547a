/*
 * GraphQL input type that describes a filter on MeasurementValueType. Each criterion is an
 * Optional that starts empty, meaning the criterion is not applied. Nested AND and OR lists let
 * filters be composed recursively, and MeasurementValueTypeReducer turns the whole tree into one
 * predicate. Unknown JSON properties are ignored during deserialization instead of causing a
 * failure.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeasurementValueTypeFilter implements IEntityFilter<MeasurementValueType, MeasurementValueTypeFilter> {

    /**
     * These final getters satisfy IEntityFilter and just return the public fields below.
     */
    @Override
    public final Optional<List<@GraphQLNonNull MeasurementValueTypeFilter>> getOR() { return OR; }

    @Override
    public final Optional<List<@GraphQLNonNull MeasurementValueTypeFilter>> getAND() {
        return AND;
    }

    /**
     * In the reducer this group is ORed with everything combined before it, so it offers an
     * alternative to the sibling criteria rather than narrowing them.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull MeasurementValueTypeFilter>> OR = Optional.empty();

    /**
     * Each nested filter here must match, and the group is ANDed with the sibling criteria.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull MeasurementValueTypeFilter>> AND = Optional.empty();

    /**
     * The match is exact and case-sensitive via String.equals, unlike the case-insensitive sort
     * orders.
     */
    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    /**
     * Matches when the entity's id appears in the list, using List.contains.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

    @GraphQLField
    public Optional<String> valueIdIs = Optional.empty();

    /**
     * The substring criteria are case-sensitive. For example, valueIdStartsWith "U_" matches
     * "U_Effective" but not "u_Effective".
     */
    @GraphQLField
    public Optional<String> valueIdContains = Optional.empty();

    @GraphQLField
    public Optional<String> valueIdStartsWith = Optional.empty();

    @GraphQLField
    public Optional<String> valueIdEndsWith = Optional.empty();

    @GraphQLField
    public Optional<String> typeIdIs = Optional.empty();

    @GraphQLField
    public Optional<String> typeIdContains = Optional.empty();

    @GraphQLField
    public Optional<String> typeIdStartsWith = Optional.empty();

    @GraphQLField
    public Optional<String> typeIdEndsWith = Optional.empty();

    @GraphQLField
    public Optional<String> unitIs = Optional.empty();

    /**
     * Each boolean criterion compares with equals, so false selects the entities whose flag is
     * false, while an empty Optional ignores the flag.
     */
    @GraphQLField
    public Optional<Boolean> isConsumptionValueIs = Optional.empty();

    @GraphQLField
    public Optional<Boolean> isMediumIs = Optional.empty();

    @GraphQLField
    public Optional<Boolean> isEnergySourceIs = Optional.empty();

    @GraphQLField
    public Optional<Boolean> isAuxiliaryMaterialIs = Optional.empty();

    @GraphQLField
    public Optional<Boolean> isAssignableToEnergyContractIs = Optional.empty();
}
