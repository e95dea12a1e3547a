/*
 * Result of the create mutation, carrying the single non-null assignment that the create resolver
 * builds from the persisted entry.
 */
package de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.create;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.costCenterAssignment.CostCenterAssignment;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface ICreateCostCenterAssignmentOutput {
  @GraphQLField
  @GraphQLNonNull
  CostCenterAssignment costCenterAssignment();
}
