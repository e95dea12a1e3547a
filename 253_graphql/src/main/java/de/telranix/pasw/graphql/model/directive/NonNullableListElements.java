/*
 * Declares the GraphQL schema directive nonNullableListElements, which may be placed on field and
 * input field definitions. The wiring class named in its definition supplies the schema change.
 * Runtime retention keeps the annotation readable by reflection when the schema is built.
 */
package de.telranix.pasw.graphql.model.directive;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.directives.definition.DirectiveLocations;
import graphql.annotations.annotationTypes.directives.definition.GraphQLDirectiveDefinition;
import graphql.introspection.Introspection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@GraphQLName("nonNullableListElements")
@GraphQLDescription("This directive makes the types of all list elements non-nullable.")
@GraphQLDirectiveDefinition(wiring = NonNullableListElementsWiring.class)
@DirectiveLocations({
        Introspection.DirectiveLocation.FIELD_DEFINITION,
        Introspection.DirectiveLocation.INPUT_FIELD_DEFINITION
})
@Retention(RetentionPolicy.RUNTIME)
public @interface NonNullableListElements {}
