/*
 * Rewrites the type of a field or input object field that carries this directive so that its list
 * elements become non-null, while the list itself keeps its own nullability. Each of the two hooks
 * accepts exactly two shapes: a plain list [T] becomes [T!], and a non-null list [T]! becomes
 * [T!]!. Every other type is rejected with an IllegalArgumentException. The returned element is a
 * rebuilt copy of the incoming one, with only its type replaced.
 */
package de.telranix.pasw.graphql.model.directive;

import graphql.annotations.directives.AnnotationsDirectiveWiring;
import graphql.annotations.directives.AnnotationsWiringEnvironment;
import graphql.schema.GraphQLFieldDefinition;
import graphql.schema.GraphQLInputObjectField;
import graphql.schema.GraphQLInputType;
import graphql.schema.GraphQLList;
import graphql.schema.GraphQLNonNull;
import graphql.schema.GraphQLOutputType;
import graphql.schema.GraphQLType;

/**
 * Forbids null elements in the marked list by changing the list elements type
 * to Non-null.
 */
public class NonNullableListElementsWiring implements AnnotationsDirectiveWiring
{

    @Override
    public GraphQLFieldDefinition onField(AnnotationsWiringEnvironment environment)
    {
        // The cast assumes the wiring environment hands this hook a field definition; the type
        // checks below then pick one of the two accepted shapes.
        final GraphQLFieldDefinition field = (GraphQLFieldDefinition) environment.getElement();
        if (field.getType() instanceof GraphQLList)
        {
            final GraphQLType listType = ((GraphQLList) field.getType()).getWrappedType();
            final GraphQLOutputType newType = new GraphQLList(new GraphQLNonNull(listType));
            return GraphQLFieldDefinition.newFieldDefinition(field).type(newType).build();
        } else if (field.getType() instanceof GraphQLNonNull && ((GraphQLNonNull) field.getType()).getWrappedType() instanceof GraphQLList)
        {
            // Peels the outer non-null and then the list to reach the element type, so for [Int]!
            // the element type is Int and the result is [Int!]!.
            final GraphQLType listType = ((GraphQLList) ((GraphQLNonNull) field.getType()).getWrappedType()).getWrappedType();
            final GraphQLOutputType newType = new GraphQLNonNull(new GraphQLList(new GraphQLNonNull(listType)));
            return GraphQLFieldDefinition.newFieldDefinition(field).type(newType).build();
        } else
        {
            throw new IllegalArgumentException("Directive can only be applied on list type.");
        }
    }

    /**
     * Same two cases as onField, built with input types so the result fits an input object field.
     */
    @Override
    public GraphQLInputObjectField onInputObjectField(AnnotationsWiringEnvironment environment)
    {
        final GraphQLInputObjectField field = (GraphQLInputObjectField) environment.getElement();
        if (field.getType() instanceof GraphQLList)
        {
            final GraphQLType listType = ((GraphQLList) field.getType()).getWrappedType();
            final GraphQLInputType newType = new GraphQLList(new GraphQLNonNull(listType));
            return GraphQLInputObjectField.newInputObjectField(field).type(newType).build();
        } else if (field.getType() instanceof GraphQLNonNull && ((GraphQLNonNull) field.getType()).getWrappedType() instanceof GraphQLList)
        {
            final GraphQLType listType = ((GraphQLList) ((GraphQLNonNull) field.getType()).getWrappedType()).getWrappedType();
            final GraphQLInputType newType = new GraphQLNonNull(new GraphQLList(new GraphQLNonNull(listType)));
            return GraphQLInputObjectField.newInputObjectField(field).type(newType).build();
        } else
        {
            throw new IllegalArgumentException("Directive can only be applied on list type.");
        }
    }
}
