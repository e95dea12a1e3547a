/*
 * The GraphQL type resolver named by the element interface, whose getType throws
 * UnsupportedOperationException instead of returning an object type.
 */
package de.telranix.pasw.graphql.model.entity.hierarchyTreeNodeElementInterfaces;

import graphql.TypeResolutionEnvironment;
import graphql.schema.GraphQLObjectType;
import graphql.schema.TypeResolver;

public class HierarchyTreeNodeElementInterfaceResolver implements TypeResolver {
	@Override
	public GraphQLObjectType getType(final TypeResolutionEnvironment environment) {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
