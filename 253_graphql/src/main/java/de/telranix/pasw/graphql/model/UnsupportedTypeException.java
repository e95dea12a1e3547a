package de.telranix.pasw.graphql.model;

import graphql.TypeResolutionEnvironment;

/**
 * This is a checked exception, so resolvers that throw it must declare or catch it.
 */
public class UnsupportedTypeException extends Exception
{

    /**
     * Creates a new instance
     *
     * @param env the type resolution environment
     */
    public UnsupportedTypeException(TypeResolutionEnvironment env)
    {
        super("The given source class '" + env.getObject().getClass().getName() + "' is not supported by this resolver.");
    }
}
