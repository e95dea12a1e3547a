package de.telranix.pasw.graphql.helpers;

import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLObjectType;

/**
 * Helper class for handling the DataFetchingEnvironment.
 */
public abstract class EnvironmentHelper {

    private EnvironmentHelper() {
        throw new IllegalStateException("Constructor for Helper Class must not be called: " + this.getClass().getName());
    }

    /**
     * Check if the parent type of the environment equals to the given name.
     * @param env the data of the environment
     * @param name name of the parent type
     * @return true if the parent type equals to the given name, false otherwise
     */
    private static Boolean isParentTypeName(DataFetchingEnvironment env, String name) {
        // Assumes the parent is an object type; an interface or union parent raises
        // ClassCastException.
        var parentType = ((GraphQLObjectType) env.getParentType());

        // The comparison is exact and case-sensitive.
        return parentType.getName().equals(name);
    }

    /**
     * Check whether the given environment is the root query.
     * @param env the data of the environment
     * @return true if the parent type equals to "Query", false otherwise
     */
    public static Boolean isParentTypeRootQuery(DataFetchingEnvironment env) {
        // True only for fields resolved directly under the root "Query" type; nested fields return
        // false.
        return isParentTypeName(env, "Query");
    }

}
