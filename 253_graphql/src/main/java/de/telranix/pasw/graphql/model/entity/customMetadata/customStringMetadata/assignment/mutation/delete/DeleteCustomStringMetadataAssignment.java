/*
 * Declares the GraphQL schema shapes for deleting one custom string metadata assignment. The input
 * type holds the id of the assignment to remove. The output type does not echo the deleted entry;
 * it exposes a list of assignments that can be paged, sorted and filtered.
 * DeleteCustomStringMetadataAssignmentResolver reads Input and returns an empty Output, and the
 * output's list field is then filled by its own data fetcher.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.mutation.delete;

import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.CustomStringMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.CustomStringMetadataAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.CustomStringMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.ECustomStringMetadataAssignmentOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

public class DeleteCustomStringMetadataAssignment {

    @GraphQLField
    @GraphQLNonNull
    public Input input;


    @GraphQLType
    @GraphQLName("DeleteCustomStringMetadataAssignmentInput")
    public static class Input {
        /**
         * Required id of the assignment to delete; the resolver looks it up first and reports
         * not-found if no stored entry has it.
         */
        @GraphQLField
        @GraphQLNonNull
        public String id;
    }

    @GraphQLType
    @GraphQLName("DeleteCustomStringMetadataAssignmentOutput")
    public static class Output {

        /**
         * The annotation hands this field to CustomStringMetadataAssignmentResolver, so the null
         * returned here is not the field's value; the parameters only declare the limit, offset,
         * orderBy and filter arguments.
         */
        @GraphQLField
        @GraphQLDataFetcher(CustomStringMetadataAssignmentResolver.class)
        public List<@GraphQLNonNull CustomStringMetadataAssignment>
        customStringMetadataAssignments(@GraphQLName("limit") int limit,
                                        @GraphQLName("offset") int offset,
                                        @GraphQLName("orderBy") List<@GraphQLNonNull
                                                    ECustomStringMetadataAssignmentOrderBy> orderBy,
                                        @GraphQLName("filter") CustomStringMetadataAssignmentFilter filter) {
            return null;
        }
    }
}
