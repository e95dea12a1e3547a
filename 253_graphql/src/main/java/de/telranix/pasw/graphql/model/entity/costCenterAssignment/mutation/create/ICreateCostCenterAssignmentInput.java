/*
 * Input fields for creating an assignment: the cost center id, the assigned object's type and id,
 * all required, plus an optional percentage. Jackson reads and writes it through the generated
 * CreateCostCenterAssignmentInput class.
 */
package de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.create;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.metadata.api.EAssignObjectType;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

import org.immutables.value.Value;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = CreateCostCenterAssignmentInput.class)
@JsonDeserialize(as = CreateCostCenterAssignmentInput.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface ICreateCostCenterAssignmentInput {
  @GraphQLField
  @GraphQLNonNull
  String costCenterId();

  @GraphQLField
  @GraphQLNonNull
  EAssignObjectType assignObjectType();

  @GraphQLField
  @GraphQLNonNull
  String assignObjectId();

  /**
   * When absent, the create resolver stores 100.0 in its place.
   */
  @GraphQLField
  Optional<Double> percentage();
}
