package de.telranix.pasw.graphql.model;

import graphql.TypeResolutionEnvironment;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.schema.GraphQLObjectType;
import graphql.schema.TypeResolver;

/**
 * Type resolver of the schema's interfaces and unions: picks the object type named like the Java
 * class of the object (its {@link GraphQLName}, else its simple name), looking at the superclasses
 * when the class itself is no object type of the schema.
 */
public class AbstractTypeResolver implements TypeResolver {

    @Override
    public GraphQLObjectType getType(final TypeResolutionEnvironment env) {
        final Object obj = env.getObject();
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            final GraphQLName name = c.getAnnotation(GraphQLName.class);
            final GraphQLObjectType type = env.getSchema().getObjectType(name != null ? name.value() : c.getSimpleName());
            if (type != null) {
                return type;
            }
        }
        // Any other object gets no type here.
        return null;
    }
}
