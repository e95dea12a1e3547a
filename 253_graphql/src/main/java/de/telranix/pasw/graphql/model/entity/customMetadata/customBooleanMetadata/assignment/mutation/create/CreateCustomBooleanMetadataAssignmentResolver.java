/*
 * Resolves the create mutation by checking, in order, that the metadata exists, that the assignee
 * device exists and that the pair is not already assigned, then persisting a new assignment and
 * returning it in Output. Each failed check ends the call with a GraphQL error in the result and
 * no data, rather than an exception. All checks run before createEntry, so a rejected request
 * writes nothing.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.CustomBooleanMetadataAssignmentHelper;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.graphql.model.error.UniqueEntityAssignmentGraphQLError;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.ICustomBooleanMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.assignment.ICustomBooleanMetadataAssignmentDao;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customBooleanMetadata.assignment.PersistedCustomBooleanMetadataAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

/**
 * DataFetcher resolving the CreateCustomBooleanMetadataAssignment mutation.
 */
public class CreateCustomBooleanMetadataAssignmentResolver implements DataFetcher<DataFetcherResult<CreateCustomBooleanMetadataAssignment.Output>> {

    /**
     * One converter from the persisted form to the GraphQL type, shared across calls.
     */
    private static final CustomBooleanMetadataAssignmentHelper HELPER = new CustomBooleanMetadataAssignmentHelper();

    @Override
    public DataFetcherResult<CreateCustomBooleanMetadataAssignment.Output> get(DataFetchingEnvironment env) throws Exception {
        var input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", CreateCustomBooleanMetadataAssignment.Input.class);
        var dao = DaoHelper.getDao(ICustomBooleanMetadataAssignmentDao.class);
        var metadataDao = DaoHelper.getDao(ICustomBooleanMetadataDao.class);

        // first check whether a metadataId exists!
        var metadata = metadataDao.readEntry(input.metadataId);
        // An unknown metadataId is reported before the assignee is looked at, so a request with
        // both ids wrong gets only the metadata error.
        if (metadata.isEmpty()) {
            return DataFetcherResult.<CreateCustomBooleanMetadataAssignment.Output>newResult().error(new EntityNotFoundGraphQLError(input.metadataId)).build();
        }

        // The DEVICE branch is the one that creates anything; every other assignee type reaches
        // default and throws.
        switch (input.assigneeType) {
            case DEVICE: {
                // first check whether a corresponding device actually exists
                if (DeviceService.getById(input.assigneeId).isEmpty()) {
                    return DataFetcherResult.<CreateCustomBooleanMetadataAssignment.Output>newResult().error(new EntityNotFoundGraphQLError(input.assigneeId)).build();
                }
                // a metadata entity can only be assigned once to a specific device
                if (dao.readEntriesWhereColumnIs("metadataId", input.metadataId).stream()
                        .filter(it -> it.assigneeType().equals(input.assigneeType))
                        .filter(it -> it.assigneeId().equals(input.assigneeId))
                        .count() != 0) {
                    // All assignments of this metadata are read and filtered on assignee type and
                    // id. For example, if m1 is already on device d1, creating (m1, DEVICE, d1)
                    // lands here, while (m1, DEVICE, d2) goes on to create the entry.
                    return DataFetcherResult.<CreateCustomBooleanMetadataAssignment.Output>newResult().error(new UniqueEntityAssignmentGraphQLError(input.metadataId, input.assigneeId)).build();
                }

                // The builder is given no id, and the value is taken straight from the input.
                var entry = PersistedCustomBooleanMetadataAssignment
                    .builder()
                    .metadataId(input.metadataId)
                    .assigneeType(input.assigneeType)
                    .assigneeId(input.assigneeId)
                    .value(input.value)
                    .build();

                dao.createEntry(entry);

                var output = new CreateCustomBooleanMetadataAssignment.Output();
                // Output is built from the same entry object that was passed to createEntry.
                output.customBooleanMetadataAssignment = HELPER.buildFromPersisted(entry);
                return DataFetcherResult.<CreateCustomBooleanMetadataAssignment.Output>newResult()
                    .data(output)
                    .build();
            }

            default: {
                throw new IllegalArgumentException("Unknown assigneeType '" + input.assigneeType + "'.");
            }
        }
    }

}
