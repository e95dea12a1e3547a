/*
 * Input for the delete mutation, carrying only the required id of the assignment to remove.
 * Jackson maps it to and from the generated DeleteCostCenterAssignmentInput class.
 */
package de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import org.immutables.value.Value;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = DeleteCostCenterAssignmentInput.class)
@JsonDeserialize(as = DeleteCostCenterAssignmentInput.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface IDeleteCostCenterAssignmentInput {
  @GraphQLField
  @GraphQLNonNull
  String id();
}
