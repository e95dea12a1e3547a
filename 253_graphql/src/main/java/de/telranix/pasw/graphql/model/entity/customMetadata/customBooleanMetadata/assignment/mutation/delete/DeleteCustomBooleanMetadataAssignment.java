/*
 * Holds the arguments and result shape of the mutation that deletes one boolean metadata
 * assignment by id. Input carries just that id. Output does not echo the deleted entity; instead
 * it exposes a list field of assignments that can be paged, sorted and filtered through its
 * arguments. DeleteCustomBooleanMetadataAssignmentResolver reads Input and returns an empty
 * Output.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.mutation.delete;

import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.CustomBooleanMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.CustomBooleanMetadataAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.CustomBooleanMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.ECustomBooleanMetadataAssignmentOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

public class DeleteCustomBooleanMetadataAssignment {

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("DeleteCustomBooleanMetadataAssignmentInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        public String id;

    }

    @GraphQLType
    @GraphQLName("DeleteCustomBooleanMetadataAssignmentOutput")
    public static class Output {

        /**
         * The list is fetched by CustomBooleanMetadataAssignmentResolver, named in the annotation,
         * so the field is filled when a client selects it, not when the Output object is created.
         * orderBy takes ECustomBooleanMetadataAssignmentOrderBy values.
         */
        @GraphQLField
        @GraphQLDataFetcher(CustomBooleanMetadataAssignmentResolver.class)
        public List<@GraphQLNonNull CustomBooleanMetadataAssignment> customBooleanMetadataAssignments(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull ECustomBooleanMetadataAssignmentOrderBy> orderBy,
            @GraphQLName("filter") CustomBooleanMetadataAssignmentFilter filter
        ) {
            // This null is not what clients receive; the annotated data fetcher supplies the
            // field's value.
            return null;
        }

    }

}
