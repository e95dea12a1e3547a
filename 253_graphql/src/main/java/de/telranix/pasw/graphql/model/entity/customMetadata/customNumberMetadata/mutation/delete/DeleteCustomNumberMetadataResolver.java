/*
 * Handles the delete mutation for custom number metadata. It looks up the entry by id and refuses
 * deletion when the entry is missing or still referenced by any number metadata assignment.
 * Refusals are returned as GraphQL errors in a result with no data. On success it deletes the
 * entry and returns an empty output whose list field is resolved later by its own data fetcher.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.graphql.model.error.EntityReferencedGraphQLError;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.ICustomNumberMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.IPersistedCustomNumberMetadata;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.assignment.ICustomNumberMetadataAssignmentDao;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

public class DeleteCustomNumberMetadataResolver implements DataFetcher<DataFetcherResult<DeleteCustomNumberMetadata.Output>> {

    @Override
    public DataFetcherResult<DeleteCustomNumberMetadata.Output> get(DataFetchingEnvironment env) throws Exception {
        DeleteCustomNumberMetadata.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(
                env,
                "input",
                DeleteCustomNumberMetadata.Input.class
        );

        ICustomNumberMetadataDao dao = DaoHelper.getDao(ICustomNumberMetadataDao.class);
        ICustomNumberMetadataAssignmentDao assignmentsDao = DaoHelper.getDao(ICustomNumberMetadataAssignmentDao.class);
        // A missing id yields an EntityNotFoundGraphQLError in the result instead of an exception,
        // so the response stays a normal GraphQL result.
        Optional<IPersistedCustomNumberMetadata> entity = dao.readEntry(input.id);
        if (!entity.isPresent()) {
            return DataFetcherResult.<DeleteCustomNumberMetadata.Output>newResult()
                    .error(new EntityNotFoundGraphQLError(input.id))
                    .build();
        }

        IPersistedCustomNumberMetadata original = entity.get();

        // Loads every assignment and checks whether any of them points at this entry's id, so the
        // cost grows with the total number of assignments. A match rejects the deletion with
        // EntityReferencedGraphQLError, so assignments are not left pointing at a removed entry.
        if (assignmentsDao.readAllEntries().stream().anyMatch(it -> it.metadataId().equals(original.id()))) {
            return DataFetcherResult.<DeleteCustomNumberMetadata.Output>newResult()
                    .error(new EntityReferencedGraphQLError(original.id()))
                    .build();
        }

        // Reached only after both checks pass, so a rejected call leaves the stored data
        // unchanged.
        dao.deleteEntry(input.id);

        // No field is set here, because the output's list is filled afterwards by its data
        // fetcher.
        DeleteCustomNumberMetadata.Output output = new DeleteCustomNumberMetadata.Output();
        return DataFetcherResult.<DeleteCustomNumberMetadata.Output>newResult()
                .data(output)
                .build();
    }
}
