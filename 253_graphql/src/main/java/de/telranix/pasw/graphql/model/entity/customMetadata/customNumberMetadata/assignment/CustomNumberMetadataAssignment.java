/*
 * Represents one numeric value that a custom number metadata entry gives to an assignee, as a
 * GraphQL object type. The helper fills the public fields from a persisted record, and the
 * annotated accessor methods expose them as GraphQL fields. The metadata field is resolved through
 * a separate data fetcher rather than from these fields.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment;

import de.telranix.pasw.graphql.model.entity.customMetadata.ICustomMetadataAssignee;
import de.telranix.pasw.graphql.model.entity.customMetadata.ICustomMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.CustomNumberMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.CustomNumberMetadataResolver;
import de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

public class CustomNumberMetadataAssignment implements ICustomMetadataAssignment {

    public String id;

    /**
     * Id of the custom number metadata entry; the resolver reads assignments for one metadata by
     * querying this same column name.
     */
    public String metadataId;

    public ECustomMetadataAssigneeType assigneeType;

    /**
     * Id of the entity that this assignment belongs to.
     */
    public String assigneeId;

    /**
     * Copied from the persisted record; filters compare it with Double.equals and the VALUE order
     * types sort it in natural Double order.
     */
    public Double value;

    @Override
    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID String id() {
        return id;
    }

    @Override
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(value = CustomNumberMetadataResolver.Single.class)
    public CustomNumberMetadata metadata() {
        // The value is resolved by the data fetcher given above.
        return null;
    }

    @Override
    @GraphQLField
    @GraphQLNonNull
    public ICustomMetadataAssignee assignee() {
        return null;
    }

    @Override
    @GraphQLField
    @GraphQLNonNull
    public Double value() {
        return value;
    }

}
