/*
 * A GraphQL error for a color string that is not in HEX format, carrying a machine-readable code
 * in its extensions and reporting no locations or error type.
 */
package de.telranix.pasw.graphql.model.error;

import graphql.ErrorType;
import graphql.GraphQLError;
import graphql.language.SourceLocation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvalidColorFormatGraphQLError implements GraphQLError {
	private final String m_color;
	private final String m_graphql_entity;

	public InvalidColorFormatGraphQLError(String color, String graphql_entity) {
		this.m_color = color;
		this.m_graphql_entity = graphql_entity;
	}

	public String getMessage() {
		return "The color format of the string '" + m_color + "' is invalid and thus can not be used for a cost center. The color format must be a valid HEX string.";
	}

	@Override
	public Map<String, Object> getExtensions() {
		// A new map is built on every call; for an entity name of COST_CENTER the code becomes
		// COST_CENTER_COLOR_FORMAT_INVALID.
		HashMap<String, Object> extensions = new HashMap<>();
		extensions.put("code", m_graphql_entity + "_COLOR_FORMAT_INVALID");
		return extensions;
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
