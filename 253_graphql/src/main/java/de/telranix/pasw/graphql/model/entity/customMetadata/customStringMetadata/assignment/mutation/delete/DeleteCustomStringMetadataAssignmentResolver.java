/*
 * Resolves the delete-assignment mutation. It reads the Input argument, looks the assignment up by
 * id through the assignment DAO, and deletes it only if it is found. A missing id produces a
 * result that carries EntityNotFoundGraphQLError and no data, and nothing is deleted. Otherwise
 * the result carries an empty Output, whose assignment list is resolved afterwards by its own
 * fetcher.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.assignment.ICustomStringMetadataAssignmentDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.assignment.IPersistedCustomStringMetadataAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

public class DeleteCustomStringMetadataAssignmentResolver
    implements DataFetcher<DataFetcherResult<DeleteCustomStringMetadataAssignment.Output>> {

    @Override
    public DataFetcherResult<DeleteCustomStringMetadataAssignment.Output> get(DataFetchingEnvironment env) throws Exception {
        DeleteCustomStringMetadataAssignment.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteCustomStringMetadataAssignment.Input.class);

        ICustomStringMetadataAssignmentDao dao = DaoHelper.getDao(ICustomStringMetadataAssignmentDao.class);

        Optional<IPersistedCustomStringMetadataAssignment> entity = dao.readEntry(input.id);

        // Checking first lets an unknown id come back as a GraphQL error in the result instead of
        // reaching deleteEntry.
        if (!entity.isPresent()) {
            return DataFetcherResult.<DeleteCustomStringMetadataAssignment.Output>newResult()
                                    .error(new EntityNotFoundGraphQLError(input.id))
                                    .build();
        }

        IPersistedCustomStringMetadataAssignment original = entity.get();

        // Deletes by the id stored on the entry that was read, not by the raw input id.
        dao.deleteEntry(original.id());

        // Output has no fields to set here; its list field is resolved separately.
        DeleteCustomStringMetadataAssignment.Output output = new DeleteCustomStringMetadataAssignment.Output();

        return DataFetcherResult.<DeleteCustomStringMetadataAssignment.Output>newResult()
                                .data(output)
                                .build();
    }
}
