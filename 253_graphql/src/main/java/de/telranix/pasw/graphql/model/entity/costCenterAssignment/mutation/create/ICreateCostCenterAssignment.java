/*
 * Argument wrapper for the create mutation, holding one required input object; Immutables
 * generates the value class and unknown JSON properties are ignored.
 */
package de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.create;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface ICreateCostCenterAssignment {
  @GraphQLField
  @GraphQLNonNull
  CreateCostCenterAssignmentInput input();
}
