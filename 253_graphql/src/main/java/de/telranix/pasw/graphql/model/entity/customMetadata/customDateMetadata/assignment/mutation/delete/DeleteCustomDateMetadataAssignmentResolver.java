/*
 * Resolves the delete mutation: it reads the id from the input, looks the assignment up, deletes
 * it if found and returns an empty Output whose list field is then filled by its own data fetcher.
 * A missing entry produces a not-found error, and no delete call is made.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.assignment.ICustomDateMetadataAssignmentDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.assignment.IPersistedCustomDateMetadataAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

public class DeleteCustomDateMetadataAssignmentResolver
implements DataFetcher<DataFetcherResult<DeleteCustomDateMetadataAssignment.Output>> {
    @Override
    public DataFetcherResult<DeleteCustomDateMetadataAssignment.Output> get(DataFetchingEnvironment env)
    throws Exception {
        // Get input
        final DeleteCustomDateMetadataAssignment.Input input =
            ArgumentHelper.getArgumentFromInputOrElseThrow(
                env, "input", DeleteCustomDateMetadataAssignment.Input.class
            )
        ;
        // Get DAO
        ICustomDateMetadataAssignmentDao dao = DaoHelper.getDao(ICustomDateMetadataAssignmentDao.class);
        // Error handling 
        Optional<IPersistedCustomDateMetadataAssignment> entity = dao.readEntry(input.id);
        // Reading first turns an unknown id into an EntityNotFoundGraphQLError carrying that id
        // instead of passing it straight to deleteEntry.
        if (!entity.isPresent()) {
            return DataFetcherResult.<DeleteCustomDateMetadataAssignment.Output>newResult()
            .error(new EntityNotFoundGraphQLError(input.id))
            .build();
        }
        final IPersistedCustomDateMetadataAssignment original = entity.get();
        // Delete entry
        dao.deleteEntry(original.id());
        // Build and return output
        final DeleteCustomDateMetadataAssignment.Output output = new DeleteCustomDateMetadataAssignment.Output();
        // Output has no fields of its own to set; any requested customDateMetadataAssignments are
        // fetched afterwards by the annotated resolver.
        return DataFetcherResult.<DeleteCustomDateMetadataAssignment.Output>newResult()
        .data(output)
        .build();
    }
}
