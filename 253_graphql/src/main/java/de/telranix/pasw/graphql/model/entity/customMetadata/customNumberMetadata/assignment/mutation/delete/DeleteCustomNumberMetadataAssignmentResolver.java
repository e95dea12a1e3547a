/*
 * Resolves the delete mutation. It looks up the assignment by the given id and removes it if it
 * exists. Otherwise it returns an entity-not-found error result and deletes nothing.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.assignment.ICustomNumberMetadataAssignmentDao;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import lombok.val;

public class DeleteCustomNumberMetadataAssignmentResolver
		implements DataFetcher<DataFetcherResult<DeleteCustomNumberMetadataAssignment.Output>>
{

	@Override
	public DataFetcherResult<DeleteCustomNumberMetadataAssignment.Output> get(final DataFetchingEnvironment env)
			throws Exception
	{
		val input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteCustomNumberMetadataAssignment.Input.class);
		
		val dao = DaoHelper.getDao(ICustomNumberMetadataAssignmentDao.class);
		
		val entity = dao.readEntry(input.id);
		
		if (!entity.isPresent())
			return DataFetcherResult.<DeleteCustomNumberMetadataAssignment.Output>newResult().error(new EntityNotFoundGraphQLError(input.id)).build();
		
		val original = entity.get();
		
		// Deletes using the id held by the stored entity that was just read.
		dao.deleteEntry(original.id());
		
		// The output has no fields to fill; its list field is resolved separately by its own data
		// fetcher when a client requests it.
		val output = new DeleteCustomNumberMetadataAssignment.Output();

		return DataFetcherResult.<DeleteCustomNumberMetadataAssignment.Output>newResult().data(output).build();
	}

}
