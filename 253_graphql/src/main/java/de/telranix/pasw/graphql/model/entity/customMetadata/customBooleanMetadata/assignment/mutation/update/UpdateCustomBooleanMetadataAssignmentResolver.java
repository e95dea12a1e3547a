/*
 * Resolves the update mutation. It reads the assignment named in Input, copies it with the patched
 * value, writes the copy back through updateEntry and returns it in Output. An unknown id yields
 * an EntityNotFound error in the result and nothing is written.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.CustomBooleanMetadataAssignmentHelper;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.assignment.ICustomBooleanMetadataAssignmentDao;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customBooleanMetadata.assignment.PersistedCustomBooleanMetadataAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

/**
 * DataFetcher resolving the UpdateCustomBooleanMetadataAssignment mutation.
 */
public class UpdateCustomBooleanMetadataAssignmentResolver implements DataFetcher<DataFetcherResult<UpdateCustomBooleanMetadataAssignment.Output>> {

    /**
     * One converter from the persisted form to the GraphQL type, shared across calls.
     */
    private static final CustomBooleanMetadataAssignmentHelper HELPER = new CustomBooleanMetadataAssignmentHelper();

    @Override
    public DataFetcherResult<UpdateCustomBooleanMetadataAssignment.Output> get(DataFetchingEnvironment env) throws Exception {
        var input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpdateCustomBooleanMetadataAssignment.Input.class);
        var patch = input.patch;
        var dao = DaoHelper.getDao(ICustomBooleanMetadataAssignmentDao.class);
        var entity = dao.readEntry(input.id);

        // The lookup happens before any builder work, so a missing entry leaves the store
        // untouched.
        if (!entity.isPresent()) {
            return DataFetcherResult.<UpdateCustomBooleanMetadataAssignment.Output>newResult()
                .error(new EntityNotFoundGraphQLError(input.id))
                .build();
        }

        var original = entity.get();
        // The builder starts from every field of the stored entry, so value is the one field that
        // can change. For example, a stored true with value absent stays true, while a patch value
        // of false gives false.
        var updated = PersistedCustomBooleanMetadataAssignment
            .builder()
            .from(original)
            .value(input.patch.value.orElse(original.value()))
            .build();

        dao.updateEntry(updated);

        var output = new UpdateCustomBooleanMetadataAssignment.Output();
        // Output is built from the object just written, not re-read from the DAO.
        output.customBooleanMetadataAssignment = HELPER.buildFromPersisted(updated);
        return DataFetcherResult.<UpdateCustomBooleanMetadataAssignment.Output>newResult()
            .data(output)
            .build();
    }

}
