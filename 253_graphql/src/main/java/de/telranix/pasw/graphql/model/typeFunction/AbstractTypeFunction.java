package de.telranix.pasw.graphql.model.typeFunction;

import graphql.schema.GraphQLType;
import graphql.annotations.processor.typeFunctions.TypeFunction;

import java.lang.reflect.AnnotatedType;
import java.util.Collection;

/**
 * TypeFunctions can be used to override how specific types are translated into GraphQL types.
 */
public abstract class AbstractTypeFunction implements TypeFunction
{
    /**
     * The same GraphQL type is handed out for every accepted class, so one instance maps a whole
     * group of Java types to a single GraphQL type.
     */
    private final GraphQLType qlType;
    private final Collection<Class<?>> acceptedTypes;

    /**
     * @param qlType
     *            GraphQl type which should be used.
     * @param acceptedTypes
     *            all types on which this function should be applied.
     */
    public AbstractTypeFunction(
        final GraphQLType qlType,
        final Collection<Class<?>> acceptedTypes
    )
    {
        this.qlType = qlType;
        // The collection is kept as passed in, so later changes to it by the caller change which
        // types this function accepts.
        this.acceptedTypes = acceptedTypes;
    }

    /**
     * Always returns the GraphQl type given in the constructor.
     */
    public GraphQLType apply(
        final Class<?> aClass,
        final AnnotatedType annotatedType
    )
    {
        // Both arguments are ignored.
        return qlType;
    }

    /**
     * The handled types as defined in the constructor.
     */
    public Collection<Class<?>> getAcceptedTypes()
    {
        return acceptedTypes;
    }
}
