/*
 * Holds the label given at construction and builds the message of a GraphQL error from it.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.mutation;

import graphql.ErrorType;
import graphql.GraphQLError;
import graphql.language.SourceLocation;

import java.util.List;

/**
 * GraphQL error for a cost center whose label another cost center already has.
 */
public class CostCenterAlreadyExistsGraphQLError implements GraphQLError {

  private final String m_label;

  public CostCenterAlreadyExistsGraphQLError(String label) {
    m_label = label;
  }

  @Override
  public String getMessage() {
    // The label is quoted as given, e.g. Sales gives: A cost center with the label 'Sales' already
    // exists.
    return "A cost center with the label '" + m_label + "' already exists.";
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
