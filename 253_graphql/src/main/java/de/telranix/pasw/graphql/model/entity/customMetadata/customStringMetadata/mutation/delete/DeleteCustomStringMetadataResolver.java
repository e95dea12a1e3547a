/*
 * Resolves the delete-metadata mutation in three steps. It reads the Input argument, looks the
 * entry up by id, then refuses to delete if any custom string metadata assignment still points at
 * it. Each refusal returns a result holding one error and no data: EntityNotFoundGraphQLError for
 * an unknown id, EntityReferencedGraphQLError for a referenced entry. On success it returns an
 * empty Output, whose list field its own fetcher resolves.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.graphql.model.error.EntityReferencedGraphQLError;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.ICustomStringMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.IPersistedCustomStringMetadata;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.assignment.ICustomStringMetadataAssignmentDao;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

public class DeleteCustomStringMetadataResolver
    implements DataFetcher<DataFetcherResult<DeleteCustomStringMetadata.Output>> {

    @Override
    public DataFetcherResult<DeleteCustomStringMetadata.Output> get(DataFetchingEnvironment env) throws Exception {
        DeleteCustomStringMetadata.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteCustomStringMetadata.Input.class);

        ICustomStringMetadataDao dao = DaoHelper.getDao(ICustomStringMetadataDao.class);
        // The assignment DAO is needed only for the reference check below.
        ICustomStringMetadataAssignmentDao assignmentsDao = DaoHelper.getDao(ICustomStringMetadataAssignmentDao.class);

        Optional<IPersistedCustomStringMetadata> entity = dao.readEntry(input.id);

        // This runs before the reference scan, so an unknown id is reported as not found and the
        // assignment list is never read.
        if (!entity.isPresent()) {
            return DataFetcherResult.<DeleteCustomStringMetadata.Output>newResult()
                                    .error(new EntityNotFoundGraphQLError(input.id))
                                    .build();
        }

        IPersistedCustomStringMetadata original = entity.get();

        // Metadata that is still assigned somewhere must not be deleted
        if (assignmentsDao.readAllEntries().stream().anyMatch(it -> it.metadataId().equals(original.id()))) {
            // The check reads every assignment and compares its metadataId with this entry's id,
            // so its cost grows with the total number of assignments; a single match is enough to
            // block the delete.
            return DataFetcherResult.<DeleteCustomStringMetadata.Output>newResult()
                                    .error(new EntityReferencedGraphQLError(original.id()))
                                    .build();
        }

        // Reached only when the entry exists and no assignment references it.
        dao.deleteEntry(input.id);

        DeleteCustomStringMetadata.Output output = new DeleteCustomStringMetadata.Output();

        return DataFetcherResult.<DeleteCustomStringMetadata.Output>newResult()
                                .data(output)
                                .build();
    }
}
