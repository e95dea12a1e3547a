/*
 * A GraphQL error that carries only a message, with no locations or error type reported.
 */
package de.telranix.pasw.graphql.model.error;

import graphql.ErrorType;
import graphql.GraphQLError;
import graphql.language.SourceLocation;

import java.util.List;

public class CustomGraphQLError implements GraphQLError {
	private final String m_message;

	/**
	 * Prefixes the message with the exception's simple class name, so an IllegalStateException and
	 * "bad input" give "IllegalStateException: bad input".
	 */
	public CustomGraphQLError(String message, Exception ex) {
		this.m_message = ex.getClass().getSimpleName() + ": " + message;
	}

	public CustomGraphQLError(String message) {
		this.m_message = message;
	}

	public String getMessage() {
		return m_message;
	}

	public List<SourceLocation> getLocations() {
		return null;
	}

	@Override
	public ErrorType getErrorType() {
		return null;
	}
}
