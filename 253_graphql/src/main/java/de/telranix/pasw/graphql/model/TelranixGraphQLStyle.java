package de.telranix.pasw.graphql.model;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLTypeExtension;
import graphql.annotations.annotationTypes.directives.activation.GraphQLDirectives;

import org.immutables.value.Value;

/**
 * Meta-annotation <em>TelranixGraphQLStyle</em> annotate the IMMUTABLEs, which passing the annotations of 
 * graphql-annotation, to the generated GraphQL models.
 * 
 *
 */
@Value.Style(init = "*", typeImmutable = "*", typeAbstract = {"I*", "Abstract*"}, jdkOnly = true, passAnnotations = {

    /* Introspection */
    /* Naming */
    GraphQLID.class,
    GraphQLField.class,
    GraphQLName.class,
    /* Documenting */
    GraphQLDescription.class,
    /* Functionality */
    GraphQLNonNull.class,
    GraphQLDataFetcher.class,
    /* GraphQLAPI/model extension */
    GraphQLTypeExtension.class,
    GraphQLDirectives.class})

public @interface TelranixGraphQLStyle {
}
