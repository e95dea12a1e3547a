/*
 * Resolves the update mutation: it loads the assignment by input id, builds a copy with any
 * patched value applied, writes that copy through the DAO and maps it to the output. An unknown id
 * returns a not-found error, and nothing is written.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.CustomDateMetadataAssignmentHelper;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.assignment.ICustomDateMetadataAssignmentDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.assignment.IPersistedCustomDateMetadataAssignment;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customDateMetadata.assignment.PersistedCustomDateMetadataAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

public class UpdateCustomDateMetadataAssignmentResolver
implements DataFetcher<DataFetcherResult<UpdateCustomDateMetadataAssignment.Output>> {
    /**
     * Shared across calls; it converts the updated entity into its GraphQL form.
     */
    private static final CustomDateMetadataAssignmentHelper HELPER = new CustomDateMetadataAssignmentHelper();

    @Override
    public DataFetcherResult<UpdateCustomDateMetadataAssignment.Output> get(DataFetchingEnvironment env)
    throws Exception {
        // Get input
        final UpdateCustomDateMetadataAssignment.Input input =
            ArgumentHelper.getArgumentFromInputOrElseThrow(
                env, "input", UpdateCustomDateMetadataAssignment.Input.class
            )
        ;
        // Get DAO
        ICustomDateMetadataAssignmentDao dao = DaoHelper.getDao(ICustomDateMetadataAssignmentDao.class);
        // Error handling 
        Optional<IPersistedCustomDateMetadataAssignment> entity = dao.readEntry(input.id);
        if (!entity.isPresent()) {
            return DataFetcherResult.<UpdateCustomDateMetadataAssignment.Output>newResult()
            .error(new EntityNotFoundGraphQLError(input.id))
            .build();
        }
        // from(original) starts the copy with the original's fields, including id, metadataId and
        // assignee, so only value may differ. With no value in the patch, orElse keeps the stored
        // value and the unchanged copy is still written.
        final IPersistedCustomDateMetadataAssignment original = entity.get();
        // Create adjusted copy of persisted entity
        IPersistedCustomDateMetadataAssignment updated = PersistedCustomDateMetadataAssignment
            .builder()
            .from(original)
            .value(input.patch.value.orElse(original.value()))
            .build()
        ;
        // Update entry fields
        dao.updateEntry(updated);
        // Return output
        final UpdateCustomDateMetadataAssignment.Output output = new UpdateCustomDateMetadataAssignment.Output();
        // Build customDateMetadataAssignment
        output.customDateMetadataAssignment = HELPER.buildFromPersisted(updated);
        // The output is mapped from the in-memory updated copy, not reread after updateEntry, so
        // it shows the values just sent to the DAO.
        return DataFetcherResult.<UpdateCustomDateMetadataAssignment.Output>newResult()
        .data(output)
        .build();
    }
}
