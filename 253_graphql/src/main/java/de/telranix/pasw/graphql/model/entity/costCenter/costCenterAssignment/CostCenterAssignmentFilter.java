/*
 * Describes the filter input that GraphQL queries pass for cost center assignments, with Jackson
 * ignoring unknown properties when it is deserialised. Each criterion is an Optional that starts
 * empty, and CostCenterAssignmentHelper turns every present one into a check that must hold, so an
 * empty filter restricts nothing. OR and AND hold nested filters of this same type, which the
 * helper resolves recursively and combines with the criteria of this level.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;
import de.telranix.pasw.metadata.api.EAssignObjectType;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class CostCenterAssignmentFilter implements IEntityFilter<CostCenterAssignment, CostCenterAssignmentFilter> {
    /**
     * Exposed through IEntityFilter so code typed on the interface can reach the nested OR and AND
     * branches.
     */
    @Override
    public final Optional<List<@GraphQLNonNull CostCenterAssignmentFilter>> getOR() {
        return this.OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull CostCenterAssignmentFilter>> getAND() {
        return this.AND;
    }

    @GraphQLField
    public Optional<List<@GraphQLNonNull CostCenterAssignmentFilter>> OR = Optional.empty();
    @GraphQLField
    public Optional<List<@GraphQLNonNull CostCenterAssignmentFilter>> AND = Optional.empty();

    @GraphQLField
    public Optional<String> idIs = Optional.empty();
    /**
     * Matches when the id is among the listed values, so an empty list matches no entry.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
    
    @GraphQLField
    public Optional<EAssignObjectType> assignObjectTypeIs = Optional.empty();

    /**
     * The assignObjectId criteria are case-sensitive, since the helper uses String equals,
     * contains, startsWith and endsWith.
     */
    @GraphQLField
    public Optional<String> assignObjectIdIs = Optional.empty();
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> assignObjectIdIsIn = Optional.empty();
    @GraphQLField
    public Optional<String> assignObjectIdContains = Optional.empty();
    @GraphQLField
    public Optional<String> assignObjectIdStartsWith = Optional.empty();;
    @GraphQLField
    public Optional<String> assignObjectIdEndsWith = Optional.empty();;
    
    @GraphQLField
    public Optional<Double> percentageIs = Optional.empty();
    /**
     * LowerThan and HigherThan are strict bounds and the OrEqual variants inclusive, so a
     * percentage of 50 passes percentageIsLowerOrEqualThan 50 but not percentageIsLowerThan 50.
     */
    @GraphQLField
    public Optional<Double> percentageIsLowerThan = Optional.empty();
    @GraphQLField
    public Optional<Double> percentageIsHigherThan = Optional.empty();
    @GraphQLField
    public Optional<Double> percentageIsLowerOrEqualThan = Optional.empty();
    @GraphQLField
    public Optional<Double> percentageIsHigherOrEqualThan = Optional.empty();
}
