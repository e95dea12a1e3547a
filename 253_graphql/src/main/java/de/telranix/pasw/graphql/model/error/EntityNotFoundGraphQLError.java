/*
 * A GraphQL error whose message names the id of an entity that could not be found; it reports no
 * locations or error type.
 */
package de.telranix.pasw.graphql.model.error;

import graphql.ErrorType;
import graphql.GraphQLError;
import graphql.language.SourceLocation;

import java.util.List;

public class EntityNotFoundGraphQLError implements GraphQLError {
	private final String m_EntityId;

	/**
	 * The id is stored as given and only put into the text when getMessage is called.
	 */
	public EntityNotFoundGraphQLError(String id) {
		this.m_EntityId = id;
	}

	public String getMessage() {
		return "The entity with the id '" + m_EntityId + "' could not be found.";
	}

	public List<SourceLocation> getLocations() {
		return null;
	}

	@Override
	public ErrorType getErrorType() {
		return null;
	}


}
