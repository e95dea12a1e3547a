/*
 * GraphQL interface for one link between a metadata definition and an assignee, with a non-null
 * id, metadata and assignee.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata;

import de.telranix.pasw.graphql.model.AbstractTypeResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;
import graphql.annotations.annotationTypes.GraphQLTypeResolver;

@GraphQLType
@GraphQLTypeResolver(AbstractTypeResolver.class)
public interface ICustomMetadataAssignment
{
    @GraphQLField
    @GraphQLNonNull
    @GraphQLID
    String id();

    /**
     * The schema resolves this field through CustomMetadataResolver.Single.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CustomMetadataResolver.Single.class)
    ICustomMetadata metadata();

    @GraphQLField
    @GraphQLNonNull
    ICustomMetadataAssignee assignee();

    /**
     * Carries no GraphQL field annotation, so the value is not part of this interface's schema.
     */
    Object value();
}
