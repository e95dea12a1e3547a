/*
 * Holds the values an update may change on a cost center assignment: the cost center id, the
 * assigned object and the percentage. None is marked non-null, and each is an Optional, so a patch
 * can carry any subset of them, even none.
 */
package de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

import org.immutables.value.Value;

@TelranixGraphQLStyle
@Value.Immutable
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = UpdateCostCenterAssignmentInputPatch.class)
@JsonDeserialize(as = UpdateCostCenterAssignmentInputPatch.class)
public interface IUpdateCostCenterAssignmentInputPatch {

  @GraphQLField
  Optional<String> costCenterId();

  /**
   * Unlike the other fields, this holds a nested object, and both of its members are required
   * whenever it is present.
   */
  @GraphQLField
  Optional<IUpdateCostCenterAssignmentInputPatchAssignObject> assignObject();

  @GraphQLField
  Optional<Double> percentage();

}
