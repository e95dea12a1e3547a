/*
 * GraphQL object type for a custom string metadata entry. It exposes the id and name through
 * annotated accessor methods backed by public fields, plus a list of its assignments. The helper
 * fills the fields from persisted data. A data fetcher produces the assignments list, taking
 * limit, offset, orderBy and filter arguments.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata;

import de.telranix.pasw.graphql.model.entity.customMetadata.ICustomMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.CustomStringMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.CustomStringMetadataAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.CustomStringMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.ECustomStringMetadataAssignmentOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

public class CustomStringMetadata implements ICustomMetadata {

    /**
     * Set directly by CustomStringMetadataHelper.buildFromPersisted. The GraphQL field is the id()
     * method, which publishes the value as the ID scalar. The order comparators and filter checks
     * read this field directly.
     */
    public String id;

    @Override
    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID String id() {
        return this.id;
    }

    /**
     * Read directly by the name filters and the NAME orderings; both call methods on it, so it is
     * expected to be non-null.
     */
    public String name;

    @Override
    @GraphQLField
    @GraphQLNonNull
    public String name() {
        return this.name;
    }

    /**
     * The body returns null because the annotated fetcher supplies the value. The list is declared
     * non-null, so the fetcher must not yield null for it.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CustomStringMetadataAssignmentResolver.class)
    public List<@GraphQLNonNull CustomStringMetadataAssignment> assignments(
            @GraphQLName("limit")
                    int limitArg,
            @GraphQLName("offset")
                    int offsetArg,
            @GraphQLName("orderBy")
                    List<@GraphQLNonNull ECustomStringMetadataAssignmentOrderBy> orderByArg,
            @GraphQLName("filter")
                    CustomStringMetadataAssignmentFilter filterArg
    ) {
        // resolved by a data fetcher
        return null;
    }
}
