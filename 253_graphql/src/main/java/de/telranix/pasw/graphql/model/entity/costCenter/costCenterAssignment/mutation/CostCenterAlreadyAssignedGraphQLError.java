/*
 * Represents the GraphQL error returned when a cost center already has an assignment to a given
 * object. It keeps the cost center id and the object's type and id, and builds its message text
 * from them; the create and update resolvers return it in place of data.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.mutation;

import de.telranix.pasw.metadata.api.EAssignObjectType;

import graphql.ErrorType;
import graphql.GraphQLError;
import graphql.language.SourceLocation;

import java.util.List;

public class CostCenterAlreadyAssignedGraphQLError implements GraphQLError {

  private final String m_costCenterId;
  private final EAssignObjectType m_assignObjectType;
  private final String m_assignObjectId;

  public CostCenterAlreadyAssignedGraphQLError(String costCenterId,
                                               EAssignObjectType assignObjectType,
                                               String assignObjectId) {
    m_costCenterId = costCenterId;
    m_assignObjectType = assignObjectType;
    m_assignObjectId = assignObjectId;
  }

  @Override
  public String getMessage() {
    // The object part reads type/id, with the type printed through its toString; e.g. cost center
    // id 'cc1' and object id 'o7' end in "...assigned to the object '<type>/o7'."
    return "The cost center with the id '"
              + m_costCenterId + "' is already assigned to the object '"
              + m_assignObjectType + "/" + m_assignObjectId + "'.";
  }

  @Override
  public List<SourceLocation> getLocations() {
    return null;
  }

  @Override
  public ErrorType getErrorType() {
    return null;
  }


}
