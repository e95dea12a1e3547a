/*
 * Declares the GraphQL input and output for deleting a date metadata assignment by id. The output
 * does not return the deleted record; it exposes a list field over assignments instead.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.mutation.delete;

import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.CustomDateMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.CustomDateMetadataAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.CustomDateMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.ECustomDateMetadataAssignmentOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

public class DeleteCustomDateMetadataAssignment {
    @GraphQLField @GraphQLNonNull public Input input;

    @GraphQLType
    @GraphQLName("DeleteCustomDateMetadataAssignmentInput")
    public static class Input {
        /**
         * Id of the assignment to delete; an unknown id yields a not-found error from the
         * resolver.
         */
        @GraphQLField @GraphQLNonNull public String id;
    }

    @GraphQLType
    @GraphQLName("DeleteCustomDateMetadataAssignmentOutput")
    public static class Output {
        // @start resolver
        @GraphQLField
        @GraphQLDataFetcher(CustomDateMetadataAssignmentResolver.class)
        public List<@GraphQLNonNull CustomDateMetadataAssignment> customDateMetadataAssignments(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull ECustomDateMetadataAssignmentOrderBy> orderBy,
            @GraphQLName("filter") CustomDateMetadataAssignmentFilter filter
        ) {
            // This body is never what clients receive: the annotated
            // CustomDateMetadataAssignmentResolver supplies the list, with limit, offset, orderBy
            // and filter passed as its arguments. Because the field is resolved on the returned
            // Output, it runs after deleteEntry has been called.
            return null;
        }
        // @end resolver
    }
}
