/*
 * Holds the id of the cost center given at construction and builds the message of a GraphQL error
 * from it.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.mutation;

import graphql.ErrorType;
import graphql.GraphQLError;
import graphql.language.SourceLocation;

import java.util.List;

/**
 * GraphQL error for deleting a cost center that is still assigned to an object.
 */
public class CostCenterUsedByAssignmentGraphQLError implements GraphQLError {

  private final String m_costCenterId;

  public CostCenterUsedByAssignmentGraphQLError(String costCenterId) {
    m_costCenterId = costCenterId;
  }

  @Override
  public String getMessage() {
    // The id is quoted as given, e.g. 17 gives: The cost center with the id '17' is still assigned
    // to an object.
    return "The cost center with the id '" + m_costCenterId + "' is still assigned to an object.";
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
