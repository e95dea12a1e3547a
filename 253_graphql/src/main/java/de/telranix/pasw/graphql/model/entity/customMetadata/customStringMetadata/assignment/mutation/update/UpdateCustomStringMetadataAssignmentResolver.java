/*
 * Resolves the update-assignment mutation. It reads the Input argument, loads the assignment by id
 * through the DAO, and builds a replacement from the stored entry with the patched value. It
 * writes the replacement back with updateEntry and returns it, converted to the GraphQL type by
 * the shared helper. An unknown id yields a result holding only EntityNotFoundGraphQLError, and
 * nothing is written.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.CustomStringMetadataAssignmentHelper;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.assignment.ICustomStringMetadataAssignmentDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.assignment.IPersistedCustomStringMetadataAssignment;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customStringMetadata.assignment.PersistedCustomStringMetadataAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

public class UpdateCustomStringMetadataAssignmentResolver
    implements DataFetcher<DataFetcherResult<UpdateCustomStringMetadataAssignment.Output>> {

    /**
     * Held in a static final field, so one helper instance serves every call of get.
     */
    private static final CustomStringMetadataAssignmentHelper HELPER = new CustomStringMetadataAssignmentHelper();


    @Override
    public DataFetcherResult<UpdateCustomStringMetadataAssignment.Output> get(DataFetchingEnvironment env) throws Exception {
        UpdateCustomStringMetadataAssignment.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpdateCustomStringMetadataAssignment.Input.class);
        UpdateCustomStringMetadataAssignment.Input.Patch patch = input.patch;

        ICustomStringMetadataAssignmentDao dao = DaoHelper.getDao(ICustomStringMetadataAssignmentDao.class);

        Optional<IPersistedCustomStringMetadataAssignment> entity = dao.readEntry(input.id);

        // Returning early here guarantees the builder below has an original entry to start from.
        if (!entity.isPresent()) {
            return DataFetcherResult.<UpdateCustomStringMetadataAssignment.Output>newResult()
                                    .error(new EntityNotFoundGraphQLError(input.id))
                                    .build();
        }

        IPersistedCustomStringMetadataAssignment original = entity.get();
        // Only value comes from the patch, with the original as fallback: if the stored value is
        // "red", a patch without value keeps "red", and a patch with "blue" stores "blue".
        IPersistedCustomStringMetadataAssignment updated = PersistedCustomStringMetadataAssignment.builder()
                                                                                    .from(original)
                                                                                    .value(input.patch.value.orElse(original.value()))
                                                                                    .build();

        dao.updateEntry(updated);

        UpdateCustomStringMetadataAssignment.Output output = new UpdateCustomStringMetadataAssignment.Output();
        // The output is converted from the same updated object passed to updateEntry, not from a
        // fresh read of the DAO.
        output.customStringMetadataAssignment = HELPER.buildFromPersisted(updated);

        return DataFetcherResult.<UpdateCustomStringMetadataAssignment.Output>newResult()
                                .data(output)
                                .build();
    }
}
