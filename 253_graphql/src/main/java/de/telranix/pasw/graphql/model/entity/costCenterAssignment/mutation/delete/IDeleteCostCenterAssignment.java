/*
 * Argument wrapper for the delete mutation, holding one required input object; Immutables
 * generates the value class and unknown JSON properties are ignored.
 */
package de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface IDeleteCostCenterAssignment {
  @GraphQLField
  @GraphQLNonNull
  DeleteCostCenterAssignmentInput input();
}
