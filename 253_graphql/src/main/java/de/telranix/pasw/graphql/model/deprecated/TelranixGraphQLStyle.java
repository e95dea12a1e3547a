package de.telranix.pasw.graphql.model.deprecated;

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
 * passAnnotations copies the listed GraphQL annotations onto the generated class, which is where
 * the annotations library reads the schema from.
 */
@Value.Style(

        init = "*",

        typeImmutable = "*",

        typeAbstract = {"I*", "Abstract*"},

        jdkOnly = true,

        passAnnotations = {

                GraphQLID.class,

                GraphQLField.class,

                GraphQLName.class,

                GraphQLDescription.class,

                GraphQLNonNull.class,

                GraphQLDataFetcher.class,

                GraphQLTypeExtension.class,

                GraphQLDirectives.class

        }

)

public @interface TelranixGraphQLStyle {




}
