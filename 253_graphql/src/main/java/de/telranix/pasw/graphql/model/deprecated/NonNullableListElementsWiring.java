/*
 * Schema wiring for the nonNullableListElements directive: when the annotations library meets a
 * field or input field carrying it, the matching callback rebuilds that field so each list element
 * is non-null. Both callbacks follow one rule: a list type [T] becomes [T!], a non-null list [T]!
 * becomes [T!]!, and any other type is rejected.
 */
package de.telranix.pasw.graphql.model.deprecated;

import graphql.annotations.directives.AnnotationsDirectiveWiring;
import graphql.annotations.directives.AnnotationsWiringEnvironment;
import graphql.schema.GraphQLFieldDefinition;
import graphql.schema.GraphQLInputObjectField;
import graphql.schema.GraphQLInputType;
import graphql.schema.GraphQLList;
import graphql.schema.GraphQLNonNull;
import graphql.schema.GraphQLOutputType;
import graphql.schema.GraphQLType;

public class NonNullableListElementsWiring implements AnnotationsDirectiveWiring {

	@Override
	public GraphQLFieldDefinition onField(AnnotationsWiringEnvironment environment) {
	    GraphQLFieldDefinition field = (GraphQLFieldDefinition) environment.getElement();
	    // Only the outermost wrapper is inspected, and the element type is reused as it stands
	    // inside a new GraphQLNonNull.
	    if (field.getType() instanceof GraphQLList) {
            GraphQLType listType = ((GraphQLList) field.getType()).getWrappedType();
            GraphQLOutputType newType = new GraphQLList(new GraphQLNonNull(listType));
            // The builder starts from the existing field, so its name, arguments and other
            // settings carry over and only the type changes.
            return GraphQLFieldDefinition.newFieldDefinition(field).type(newType).build();
        } else if ((field.getType() instanceof GraphQLNonNull)
                && (((GraphQLNonNull) field.getType()).getWrappedType() instanceof GraphQLList)) {
            GraphQLType listType = ((GraphQLList) (((GraphQLNonNull) field.getType())
                    .getWrappedType())).getWrappedType();
            GraphQLOutputType newType = new GraphQLNonNull(
                    new GraphQLList(new GraphQLNonNull(listType)));
            return GraphQLFieldDefinition.newFieldDefinition(field).type(newType).build();
        } else {
            // Putting the directive on a non-list field makes schema building fail with this
            // exception rather than being ignored.
            throw new IllegalArgumentException("Directive can only be applied on list type.");
        }
	}

    @Override
	public GraphQLInputObjectField onInputObjectField(AnnotationsWiringEnvironment environment) {
        // The transformation is the same as in onField, but the new type must be a
        // GraphQLInputType to build an input field.
        GraphQLInputObjectField field = (GraphQLInputObjectField) environment.getElement();
        if (field.getType() instanceof GraphQLList) {
            GraphQLType listType = ((GraphQLList) field.getType()).getWrappedType();
            GraphQLInputType newType = new GraphQLList(new GraphQLNonNull(listType));
            return GraphQLInputObjectField.newInputObjectField(field).type(newType).build();
        } else if ((field.getType() instanceof GraphQLNonNull)
                && (((GraphQLNonNull) field.getType()).getWrappedType() instanceof GraphQLList)) {
            GraphQLType listType = ((GraphQLList) (((GraphQLNonNull) field.getType())
                    .getWrappedType())).getWrappedType();
            GraphQLInputType newType = new GraphQLNonNull(
                    new GraphQLList(new GraphQLNonNull(listType)));
            return GraphQLInputObjectField.newInputObjectField(field).type(newType).build();
        } else {
            throw new IllegalArgumentException("Directive can only be applied on list type.");
        }
	}
}
