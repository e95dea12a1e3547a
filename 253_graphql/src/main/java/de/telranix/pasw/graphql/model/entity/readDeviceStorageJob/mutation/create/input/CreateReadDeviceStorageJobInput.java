/*
 * GraphQL input of the create-read-job mutation: the device ids to create read jobs for. Both the
 * list and its entries are non-null in the schema.
 */
package de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.mutation.create.input;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

public class CreateReadDeviceStorageJobInput {
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("List of device ids for which the read device storage job should be created")
    public List<@GraphQLNonNull String> deviceIds;
}
