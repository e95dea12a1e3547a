/*
 * Resolves the create mutation: it reads the input, checks the date text, confirms that the
 * referenced date metadata and the assignee exist, and rejects a second assignment of the same
 * metadata to the same assignee. It then persists a new entry and maps it to the GraphQL output. A
 * failed check returns a DataFetcherResult carrying only an error, so nothing is written, while an
 * unsupported assignee type throws instead. Both DAOs come from DaoHelper on each call, and the
 * only state kept between calls is the shared mapping helper.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.helpers.TimeConversionHelper;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.CustomDateMetadataAssignmentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.graphql.model.error.UniqueEntityAssignmentGraphQLError;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.ICustomDateMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.IPersistedCustomDateMetadata;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.assignment.ICustomDateMetadataAssignmentDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.assignment.IPersistedCustomDateMetadataAssignment;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customDateMetadata.assignment.PersistedCustomDateMetadataAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.text.ParseException;
import java.util.Optional;

public class CreateCustomDateMetadataAssignmentResolver
implements DataFetcher<DataFetcherResult<CreateCustomDateMetadataAssignment.Output>> {
    /**
     * Shared across calls; here it only turns the persisted entry into its GraphQL view.
     */
    private static final CustomDateMetadataAssignmentHelper HELPER = new CustomDateMetadataAssignmentHelper();

    @Override
    public DataFetcherResult<CreateCustomDateMetadataAssignment.Output> get(DataFetchingEnvironment env)
    throws Exception {
        // Get input
        final CreateCustomDateMetadataAssignment.Input input =
            ArgumentHelper.getArgumentFromInputOrElseThrow(
                env, "input", CreateCustomDateMetadataAssignment.Input.class
            )
        ;
        // Get DAO
        ICustomDateMetadataAssignmentDao dao = DaoHelper.getDao(ICustomDateMetadataAssignmentDao.class);
        // The metadata DAO is needed to confirm that input.metadataId names an existing date
        // metadata definition before anything is stored.
        ICustomDateMetadataDao metadataDao = DaoHelper.getDao(ICustomDateMetadataDao.class);
        // Error handling
        Optional<IPersistedCustomDateMetadata> metadata = metadataDao.readEntry(input.metadataId);
        // Check date input value is of format 'yyyy-MM-dd'
        try {
            // The parse is only a format check: its epoch result is discarded and the original
            // string is what gets stored. It runs before the metadata lookup is examined, so a
            // request with both a malformed date and an unknown metadataId reports the date error.
            TimeConversionHelper.convertDateStringToEpoch(input.value);
        } catch (ParseException ex) {
            return DataFetcherResult.<CreateCustomDateMetadataAssignment.Output>newResult()
            .error(new CustomGraphQLError("Input value must be string of date format 'yyyy-MM-dd'"))
            .build();
        }
        if (metadata.isEmpty()) {
            return DataFetcherResult.<CreateCustomDateMetadataAssignment.Output>newResult()
            .error(new EntityNotFoundGraphQLError(input.metadataId))
            .build();
        }
        // Check assignee
        switch (input.assigneeType) {
            // DEVICE is the only assignee type handled; its id must resolve through DeviceService,
            // or a not-found error naming the assignee id is returned.
            case DEVICE: {
                // Check if device exists
                if (DeviceService.getById(input.assigneeId).isEmpty()) {
                    return DataFetcherResult.<CreateCustomDateMetadataAssignment.Output>newResult()
                    .error(new EntityNotFoundGraphQLError(input.assigneeId))
                    .build();
                }
                break;
            }
            // Any other enum constant fails the whole request with an exception rather than with a
            // GraphQL error result.
            default: {
                throw new IllegalArgumentException(
                    "Unknown assigneeType '" + input.assigneeType + "'."
                );
            }
        }
        // Check if assignment to metadata and entity already exists (assignment needs to be unique!)
        if (
            dao
            .readEntriesWhereColumnIs("metadataId", input.metadataId)
            .stream()
            .filter(it -> it.assigneeType().equals(input.assigneeType))
            .filter(it -> it.assigneeId().equals(input.assigneeId))
            .count() != 0
        ) {
            // Uniqueness holds for metadataId, assigneeType and assigneeId together. For example,
            // one device may hold assignments to two different metadata ids, but a repeated
            // request with the identical triple ends here.
            return DataFetcherResult.<CreateCustomDateMetadataAssignment.Output>newResult()
            .error(new UniqueEntityAssignmentGraphQLError(input.metadataId, input.assigneeId))
            .build();
        }
        // Create entry
        final IPersistedCustomDateMetadataAssignment entry = PersistedCustomDateMetadataAssignment
            .builder()
            .metadataId(input.metadataId)
            .assigneeType(input.assigneeType)
            .assigneeId(input.assigneeId)
            .value(input.value)
            .build()
        ;
        // The output is mapped from this same built entry, so the response shows the input values
        // rather than a reread from the DAO.
        dao.createEntry(entry);
        // Build and return output
        final CreateCustomDateMetadataAssignment.Output output = new CreateCustomDateMetadataAssignment.Output();
        // Build customDateMetadataAssignment
        output.customDateMetadataAssignment = HELPER.buildFromPersisted(entry);
        return DataFetcherResult.<CreateCustomDateMetadataAssignment.Output>newResult()
        .data(output)
        .build();
    }
}
