/*
 * Identifies the object a cost center assignment points at, by an EAssignObjectType value and an
 * id. The update patch uses it as its optional assignObject part, and Immutables generates the
 * concrete class, which Jackson uses to serialize and deserialize it.
 */
package de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.metadata.api.EAssignObjectType;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import org.immutables.value.Value;

@TelranixGraphQLStyle
@Value.Immutable
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = UpdateCostCenterAssignmentInputPatchAssignObject.class)
@JsonDeserialize(as = UpdateCostCenterAssignmentInputPatchAssignObject.class)
public interface IUpdateCostCenterAssignmentInputPatchAssignObject {

  /**
   * Both members are non-null in the schema, so a patch that sets this object must give type and
   * id together.
   */
  @GraphQLField
  @GraphQLNonNull
  EAssignObjectType assignObjectType();

  @GraphQLField
  @GraphQLNonNull
  String assignObjectId();

}
