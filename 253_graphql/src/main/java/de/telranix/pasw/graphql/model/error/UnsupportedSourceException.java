package de.telranix.pasw.graphql.model.error;

import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLObjectType;

/**
 * The `UnsupportedSourceException` exception indicates that the current resolver is unable to handle
 * the given `source` input.
 * Therefore a resolver MUST throw this exception if that happens.
 */
public class UnsupportedSourceException extends Exception {
	/**
	 * The message names the source class and the parent type. It needs a non-null source and an
	 * object parent type; otherwise building the message itself throws.
	 */
	public UnsupportedSourceException(DataFetchingEnvironment env) {
		super("The given source class '" + env.getSource().getClass()
			+ "' is not supported by this resolver.. Name of parent GraphQLObjectType: "
			+ ((GraphQLObjectType) env.getParentType()).getName()
			+ "."
		);
	}
}
