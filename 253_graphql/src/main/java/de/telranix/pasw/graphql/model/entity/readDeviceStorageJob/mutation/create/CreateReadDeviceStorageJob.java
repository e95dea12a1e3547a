/*
 * Declares the GraphQL output type of the create-read-job mutation. It is a wrapper holding the
 * list of jobs that were created successfully.
 */
package de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.mutation.create;

import de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.ReadDeviceStorageJob;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

@GraphQLType
public class CreateReadDeviceStorageJob {

    @GraphQLType
    @GraphQLName("CreateReadDeviceStorageJobOutput")
    public static class Output {

        @GraphQLField
        @GraphQLNonNull
        @GraphQLDescription("List of the created read device storage jobs")
        public List<@GraphQLNonNull ReadDeviceStorageJob> readDeviceStorageJobs;

    }
}
