/*
 * Static checks on a data-fetching environment; isParentTypeRootQuery tells whether the field
 * being resolved sits directly on the type named Query, by comparing the parent type's name.
 */
package de.telranix.pasw.graphql.model;

import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLObjectType;

/**
 *  Helper for inspecting the DataFetchingEnvironment.
 * 
 */
public abstract class EnvironmentHelper {

    private static Boolean isParentTypeName(DataFetchingEnvironment env, String name) {
        // Assumes the parent type is an object type; any other kind fails this cast with
        // ClassCastException.
        GraphQLObjectType parentType = (GraphQLObjectType) env.getParentType();
        return parentType.getName().equals(name);
    }

    public static Boolean isParentTypeRootQuery(DataFetchingEnvironment env) {
        return isParentTypeName(env, "Query");
    }
}
