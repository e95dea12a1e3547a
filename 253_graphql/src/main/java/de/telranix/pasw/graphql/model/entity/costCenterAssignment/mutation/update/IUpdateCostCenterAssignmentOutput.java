/*
 * Carries the update mutation's result: one non-null CostCenterAssignment, wrapped in an immutable
 * value that Immutables generates.
 */
package de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.costCenterAssignment.CostCenterAssignment;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import org.immutables.value.Value;

/**
 * Like the top-level argument type, this one has no JsonSerialize or JsonDeserialize binding,
 * unlike the input types.
 */
@TelranixGraphQLStyle
@Value.Immutable
@JsonIgnoreProperties(ignoreUnknown = true)
public interface IUpdateCostCenterAssignmentOutput {

    @GraphQLField
    @GraphQLNonNull
    CostCenterAssignment costCenterAssignment();

}
