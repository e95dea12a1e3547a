/*
 * Describes an update request as the id of the assignment to change plus a patch of new values,
 * both required. Immutables turns this into UpdateCostCenterAssignmentInput, which Jackson reads
 * through a helper type.
 */
package de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import org.immutables.value.Value;

@TelranixGraphQLStyle
@Value.Immutable
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = UpdateCostCenterAssignmentInput.class)
@JsonDeserialize(as = UpdateCostCenterAssignmentInput.class)
public interface IUpdateCostCenterAssignmentInput {

  /**
   * If a JSON body lacks id, its builder bit stays set, so build() throws IllegalStateException
   * naming id.
   */
  @GraphQLField
  @GraphQLNonNull
  String id();

  /**
   * withPatch skips copying only when given the same patch reference.
   */
  @GraphQLField
  @GraphQLNonNull
  UpdateCostCenterAssignmentInputPatch patch();

}
