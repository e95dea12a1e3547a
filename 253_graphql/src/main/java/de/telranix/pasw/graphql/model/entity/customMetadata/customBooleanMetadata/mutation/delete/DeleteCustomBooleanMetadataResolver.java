/*
 * Handles the delete mutation for custom boolean metadata. It looks up the entry by the input id
 * and returns an error result if the entry is missing or any assignment still refers to it.
 * Otherwise it deletes the entry and returns an empty output whose list field is resolved
 * afterwards. Both failures are reported as GraphQL errors in the result, not thrown.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.graphql.model.error.EntityReferencedGraphQLError;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.ICustomBooleanMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.assignment.ICustomBooleanMetadataAssignmentDao;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

public class DeleteCustomBooleanMetadataResolver
    implements
        DataFetcher<DataFetcherResult<DeleteCustomBooleanMetadata.Output>>
{
    @Override
    public DataFetcherResult<DeleteCustomBooleanMetadata.Output> get(
        final DataFetchingEnvironment env
    ) throws Exception
    {
        final var input = ArgumentHelper.getArgumentFromInputOrElseThrow(
            env,
            "input",
            DeleteCustomBooleanMetadata.Input.class
        );

        final var dao = DaoHelper.getDao(ICustomBooleanMetadataDao.class);
        final var assignmentsDao = DaoHelper
            .getDao(ICustomBooleanMetadataAssignmentDao.class);

        // Checked first, so an unknown id yields EntityNotFoundGraphQLError and never reaches the
        // DAO delete.
        final var entity = dao.readEntry(input.id);
        if(!entity.isPresent())
            return DataFetcherResult
                .<DeleteCustomBooleanMetadata.Output> newResult()
                .error(
                    new EntityNotFoundGraphQLError(input.id)
                )
                .build();

        final var original = entity.get();
        // Scans every assignment and compares its metadataId with this entry's id; a single match
        // blocks deletion. For example, an entry used by two assignments stays until both are
        // removed. The cost grows with the total number of assignments.
        if(
            assignmentsDao.readAllEntries()
                .stream()
                .anyMatch(it -> it.metadataId().equals(original.id()))
        )
            return DataFetcherResult
                .<DeleteCustomBooleanMetadata.Output> newResult()
                .error(
                    new EntityReferencedGraphQLError(original.id())
                )
                .build();

        dao.deleteEntry(input.id);

        final var output = new DeleteCustomBooleanMetadata.Output();
        return DataFetcherResult.<
            DeleteCustomBooleanMetadata.Output
        > newResult()
            .data(output)
            .build();
    }
}
