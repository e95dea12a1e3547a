/*
 * Resolves the update mutation. It reads the stored assignment by id, copies it with the patched
 * value applied, saves the copy through the DAO, and returns it as the view built by the helper.
 * An unknown id returns an entity-not-found error result and writes nothing.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.CustomNumberMetadataAssignmentHelper;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.assignment.ICustomNumberMetadataAssignmentDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.assignment.IPersistedCustomNumberMetadataAssignment;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customNumberMetadata.assignment.PersistedCustomNumberMetadataAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import lombok.val;

public class UpdateCustomNumberMetadataAssignmentResolver
		implements DataFetcher<DataFetcherResult<UpdateCustomNumberMetadataAssignment.Output>>
{

	private final static CustomNumberMetadataAssignmentHelper HELPER = new CustomNumberMetadataAssignmentHelper();


	@Override
	public DataFetcherResult<UpdateCustomNumberMetadataAssignment.Output> get(final DataFetchingEnvironment env)
			throws Exception
	{
		val input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpdateCustomNumberMetadataAssignment.Input.class);
		
		val dao = DaoHelper.getDao(ICustomNumberMetadataAssignmentDao.class);
		
		val entity = dao.readEntry(input.id);
		
		if (!entity.isPresent())
			return DataFetcherResult.<UpdateCustomNumberMetadataAssignment.Output>newResult().error(new EntityNotFoundGraphQLError(input.id)).build();
		
		val original = entity.get();

		// Copies all fields of the stored entry, then replaces only the value. For example, with a
		// stored value of 3.5, an empty patch keeps 3.5 and a patch of 7.0 stores 7.0. The
		// metadata id and assignee fields always stay as stored.
		val updated = (IPersistedCustomNumberMetadataAssignment) PersistedCustomNumberMetadataAssignment.builder()
				.from(original)
				.value(input.patch.value.orElse(original.value()))
				.build();
		
		dao.updateEntry(updated);
		
		val output = new UpdateCustomNumberMetadataAssignment.Output();
		// The output is built from the updated copy passed to updateEntry, not from a fresh read.
		output.customNumberMetadataAssignment = HELPER.buildFromPersisted(updated);

		return DataFetcherResult.<UpdateCustomNumberMetadataAssignment.Output>newResult().data(output).build();
	}

}
