/*
 * A fixed "Permission denied." GraphQL error with no fields, no source locations and no error
 * type.
 */
package de.telranix.pasw.graphql.model.error;

import graphql.ErrorType;
import graphql.GraphQLError;
import graphql.language.SourceLocation;

import java.util.List;

public class PermissionDeniedGraphQLError implements GraphQLError {

	@Override
	public String getMessage() {
		return "Permission denied.";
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
