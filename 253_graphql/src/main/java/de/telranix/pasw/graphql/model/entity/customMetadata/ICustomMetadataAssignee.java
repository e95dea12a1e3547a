/*
 * GraphQL interface for the target that custom metadata is assigned to, exposing only its non-null
 * id; AbstractTypeResolver decides which concrete type an object maps to.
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
public interface ICustomMetadataAssignee
{
    @GraphQLField
    @GraphQLNonNull
    @GraphQLID
    String id();
}
