/*
 * Checked exception for a resolver given a source object it cannot handle; the message names the
 * source's class and the parent object type.
 */
package de.telranix.pasw.graphql.model;

import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLObjectType;

/**
 *  Thrown when a resolver receives a source it does not support.
 * 
 */
public class UnsupportedSourceException extends Exception {

    public UnsupportedSourceException(DataFetchingEnvironment env) {
        // The message is built eagerly, so a null source or a parent type that is not an object
        // type throws here instead.
        super("The given source class '"
                + env.getSource().getClass() + "' is not supported by this resolver.."
                + " Name of parent GraphQLObjectType: "
                + ((GraphQLObjectType)env.getParentType()).getName()
                + ".");
    }


}
