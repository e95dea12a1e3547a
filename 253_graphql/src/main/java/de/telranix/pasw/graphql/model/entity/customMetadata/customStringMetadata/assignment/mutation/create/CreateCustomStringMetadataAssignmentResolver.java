/*
 * Creates a string metadata assignment after validating the request: the metadata definition must
 * exist, the assignee must exist, and the definition must not already be assigned to that
 * assignee. A failed check is returned as a GraphQL error inside the DataFetcherResult with no
 * data, while an unhandled assignee type throws. On success the record is written through the
 * assignment DAO and echoed back in the mutation output.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.CustomStringMetadataAssignmentHelper;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.graphql.model.error.UniqueEntityAssignmentGraphQLError;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.ICustomStringMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.IPersistedCustomStringMetadata;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.assignment.ICustomStringMetadataAssignmentDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.assignment.IPersistedCustomStringMetadataAssignment;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customStringMetadata.assignment.PersistedCustomStringMetadataAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

public class CreateCustomStringMetadataAssignmentResolver implements DataFetcher<DataFetcherResult<CreateCustomStringMetadataAssignment.Output>>
{
	private static final CustomStringMetadataAssignmentHelper HELPER = new CustomStringMetadataAssignmentHelper();

	@Override
	public DataFetcherResult<CreateCustomStringMetadataAssignment.Output> get(final DataFetchingEnvironment p_env) throws Exception
	{
		final CreateCustomStringMetadataAssignment.Input p_input = ArgumentHelper.getArgumentFromInputOrElseThrow(p_env, "input", CreateCustomStringMetadataAssignment.Input.class);

		final ICustomStringMetadataAssignmentDao l_dao = DaoHelper.getDao(ICustomStringMetadataAssignmentDao.class);
		final ICustomStringMetadataDao l_metadataDao = DaoHelper.getDao(ICustomStringMetadataDao.class);
		// The definition is checked first, so a request naming both a missing definition and a
		// missing device reports only the definition id.
		final Optional<IPersistedCustomStringMetadata> l_metadata = l_metadataDao.readEntry(p_input.metadataId);

		if(l_metadata.isEmpty())
		{
			// Returning an error result instead of throwing gives the client an
			// EntityNotFoundGraphQLError carrying the missing id, with no output data.
			return DataFetcherResult.<CreateCustomStringMetadataAssignment.Output> newResult().error(new EntityNotFoundGraphQLError(p_input.metadataId)).build();
		}

		// Only DEVICE is handled; any other assignee type reaches the default branch.
		switch(p_input.assigneeType)
		{
			case DEVICE:
				if(DeviceService.getById(p_input.assigneeId).isEmpty())
				{
					return DataFetcherResult.<CreateCustomStringMetadataAssignment.Output> newResult().error(new EntityNotFoundGraphQLError(p_input.assigneeId)).build();
				}
				// Duplicate check: if any row for this metadataId has the same assigneeType and
				// assigneeId, the request is rejected, so this path never adds a second value for
				// the same definition and assignee.
				if(l_dao.readEntriesWhereColumnIs("metadataId", p_input.metadataId).stream().filter(it -> it.assigneeType().equals(p_input.assigneeType)).filter(it -> it.assigneeId().equals(p_input.assigneeId)).count() != 0)
				{
					return DataFetcherResult.<CreateCustomStringMetadataAssignment.Output> newResult().error(new UniqueEntityAssignmentGraphQLError(p_input.metadataId, p_input.assigneeId)).build();
				}

				// The entry is built without an id, and the output is built from this same object
				// after createEntry.
				final IPersistedCustomStringMetadataAssignment l_entry = PersistedCustomStringMetadataAssignment.builder().metadataId(p_input.metadataId).assigneeType(p_input.assigneeType).assigneeId(p_input.assigneeId).value(p_input.value).build();

				l_dao.createEntry(l_entry);

				final CreateCustomStringMetadataAssignment.Output l_output = new CreateCustomStringMetadataAssignment.Output();

				l_output.customStringMetadataAssignment = HELPER.buildFromPersisted(l_entry);

				return DataFetcherResult.<CreateCustomStringMetadataAssignment.Output> newResult().data(l_output).build();

			default:
				// if this is reached the application does not support a new assigneeType
				throw new IllegalArgumentException("Unknown assigneeType '" + p_input.assigneeType + "'.");
		}
	}
}
