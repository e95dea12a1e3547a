/*
 * GraphQL object for one custom date metadata entry. It exposes the id and name through the
 * ICustomMetadata accessors, plus a paged, ordered and filtered list of the entry's assignments.
 * CustomDateMetadataHelper sets the public id and name fields when it converts a persisted entry.
 * The accessors return those fields unchanged.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata;

import de.telranix.pasw.graphql.model.entity.customMetadata.ICustomMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.CustomDateMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.CustomDateMetadataAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.CustomDateMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.ECustomDateMetadataAssignmentOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

public class CustomDateMetadata implements ICustomMetadata
{
    public String id;
    public String name;

    @Override
    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID String id()
    {
        return id;
    }

    @Override
    @GraphQLField
    @GraphQLNonNull
    public String name()
    {
        return name;
    }

    /**
     * Returns null here because CustomDateMetadataAssignmentResolver, named in the data fetcher
     * annotation, supplies the list. The parameters only declare the field's limit, offset,
     * orderBy and filter arguments. The list and its elements are declared non-null.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CustomDateMetadataAssignmentResolver.class)
    public List<
        @GraphQLNonNull
        CustomDateMetadataAssignment
    > assignments(
        @GraphQLName("limit") final int limit,
        @GraphQLName("offset") final int offset,
        @GraphQLName("orderBy") final List<
            @GraphQLNonNull
            ECustomDateMetadataAssignmentOrderBy
        > orderBy,
        @GraphQLName("filter") final CustomDateMetadataAssignmentFilter filter
    )
    {
        return null;
    }
}
