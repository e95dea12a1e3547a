/*
 * Resolves the create mutation by checking the request in stages and then writing one new
 * assignment. First it checks that the metadata definition exists. It then checks that the
 * assignee exists and has no assignment for this metadata yet. Only after both checks does it
 * build and persist the entry and return it as the view built by the helper. Each failed check
 * returns a GraphQL error result with no data and writes nothing.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.CustomNumberMetadataAssignmentHelper;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.graphql.model.error.UniqueEntityAssignmentGraphQLError;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.ICustomNumberMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.assignment.ICustomNumberMetadataAssignmentDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.assignment.IPersistedCustomNumberMetadataAssignment;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customNumberMetadata.assignment.PersistedCustomNumberMetadataAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import lombok.val;

public class CreateCustomNumberMetadataAssignmentResolver
		implements DataFetcher<DataFetcherResult<CreateCustomNumberMetadataAssignment.Output>>
{

	private final static CustomNumberMetadataAssignmentHelper HELPER = new CustomNumberMetadataAssignmentHelper();


	@Override
	public DataFetcherResult<CreateCustomNumberMetadataAssignment.Output> get(final DataFetchingEnvironment env)
			throws Exception
	{
		// Reads the "input" argument and converts it to the Input type, throwing when it cannot be
		// obtained.
		val input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", CreateCustomNumberMetadataAssignment.Input.class);
		
		val dao = DaoHelper.getDao(ICustomNumberMetadataAssignmentDao.class);
		val metadataDao = DaoHelper.getDao(ICustomNumberMetadataDao.class);
		
		val metadata = metadataDao.readEntry(input.metadataId);
		if (metadata.isEmpty())
			return DataFetcherResult.<CreateCustomNumberMetadataAssignment.Output>newResult().error(new EntityNotFoundGraphQLError(input.metadataId)).build();
		
		// Only the DEVICE assignee type is handled. Any other type reaches the default branch and
		// throws instead of returning a GraphQL error result.
		switch (input.assigneeType)
		{
			case DEVICE:
				if (DeviceService.getById(input.assigneeId).isEmpty())
					return DataFetcherResult.<CreateCustomNumberMetadataAssignment.Output>newResult().error(new EntityNotFoundGraphQLError(input.assigneeId)).build();
				
				// Fetches every assignment of this metadata, keeps those with the same assignee
				// type and id, and rejects the request if any remain. For example, an existing
				// entry (metadataId "m1", DEVICE, "d1") blocks a second create with those same
				// three values. An entry for device "d2" does not block it.
				if (dao.readEntriesWhereColumnIs("metadataId", input.metadataId)
						.stream()
						.filter(it -> it.assigneeType().equals(input.assigneeType))
						.filter(it -> it.assigneeId().equals(input.assigneeId))
						.count() != 0)
					return DataFetcherResult.<CreateCustomNumberMetadataAssignment.Output>newResult().error(new UniqueEntityAssignmentGraphQLError(input.metadataId, input.assigneeId)).build();

				break;
			default:
				throw new IllegalArgumentException("Unknown assigneeType '" + input.assigneeType + "'.");
		}

		// The entry is built only from the input fields, and the builder's result is viewed
		// through the persisted-assignment interface.
		val entry = (IPersistedCustomNumberMetadataAssignment) PersistedCustomNumberMetadataAssignment.builder()
				.metadataId(input.metadataId)
				.assigneeType(input.assigneeType)
				.assigneeId(input.assigneeId)
				.value(input.value)
				.build();
		
		dao.createEntry(entry);

		val output = new CreateCustomNumberMetadataAssignment.Output();
		// The output is built from the same entry object that was just passed to createEntry.
		output.customNumberMetadataAssignment = HELPER.buildFromPersisted(entry);
		
		return DataFetcherResult.<CreateCustomNumberMetadataAssignment.Output>newResult().data(output).build();
	}

}
