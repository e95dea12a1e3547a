/*
 * GraphQL interface for a custom metadata definition, with a non-null id marked as a GraphQL ID
 * and a non-null name; AbstractTypeResolver picks the concrete type at query time.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata;

import de.telranix.pasw.graphql.model.AbstractTypeResolver;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;
import graphql.annotations.annotationTypes.GraphQLTypeResolver;

@GraphQLType
@GraphQLTypeResolver(AbstractTypeResolver.class)
public interface ICustomMetadata
{
    @GraphQLField
    @GraphQLNonNull
    @GraphQLID
    String id();

    @GraphQLField
    @GraphQLNonNull
    String name();
}
