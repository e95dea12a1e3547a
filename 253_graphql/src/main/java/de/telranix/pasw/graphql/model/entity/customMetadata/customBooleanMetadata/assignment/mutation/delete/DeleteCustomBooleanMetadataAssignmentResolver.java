/*
 * Resolves the delete mutation. It looks up the assignment by the id from Input and returns an
 * EntityNotFound error when none exists. Otherwise it deletes the entry and returns an empty
 * Output, whose list field is filled later by that field's own data fetcher.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.assignment.ICustomBooleanMetadataAssignmentDao;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

/**
 * DataFetcher resolving the DeleteCustomBooleanMetadataAssignment mutation.
 */
public class DeleteCustomBooleanMetadataAssignmentResolver implements DataFetcher<DataFetcherResult<DeleteCustomBooleanMetadataAssignment.Output>> {

    @Override
    public DataFetcherResult<DeleteCustomBooleanMetadataAssignment.Output> get(DataFetchingEnvironment env) throws Exception {
        var input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteCustomBooleanMetadataAssignment.Input.class);
        var dao = DaoHelper.getDao(ICustomBooleanMetadataAssignmentDao.class);
        var entity = dao.readEntry(input.id);

        // A missing id is reported as an error in the result with no data, so deleting the same id
        // twice gives success and then this error.
        if (!entity.isPresent()) {
            return DataFetcherResult.<DeleteCustomBooleanMetadataAssignment.Output>newResult()
                .error(new EntityNotFoundGraphQLError(input.id))
                .build();
        }

        var original = entity.get();
        // Deletes by the id read back from the stored entity.
        dao.deleteEntry(original.id());

        var output = new DeleteCustomBooleanMetadataAssignment.Output();
        return DataFetcherResult.<DeleteCustomBooleanMetadataAssignment.Output>newResult()
            .data(output)
            .build();
    }

}
