/*
 * Handles the delete mutation for one boolean custom-metadata assignment. It reads the "input"
 * argument as a DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput and looks its id up
 * through the DAO. It then either returns an EntityNotFoundGraphQLError, or deletes the entry and
 * returns an empty output object.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation.delete;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.DaoHelper;
import de.telranix.pasw.graphql.model.entity.EntityNotFoundGraphQLError;
import de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBooleanAssignment.ICustomMetadataDefinitionOfTypeBooleanAssignmentDao;
import de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBooleanAssignment.IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

@SuppressWarnings("unused")
public class DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentResolver implements DataFetcher<DataFetcherResult<IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput>> {

    @Override
    public DataFetcherResult<IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput> get(DataFetchingEnvironment environment) throws Exception {
        DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput input =
                ArgumentHelper.getArgumentFromInputOrElseThrow(environment, "input", DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput.class);

        ICustomMetadataDefinitionOfTypeBooleanAssignmentDao dao = DaoHelper.getDao(ICustomMetadataDefinitionOfTypeBooleanAssignmentDao.class);
        // The lookup is only an existence check; the loaded entity itself is not used afterwards.
        Optional<IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment> customMetadataDefinitionOfTypeBooleanAssignment = dao.readEntry(input.id());
        // When no entry is found, the result carries the error and no data, and deleteEntry is
        // never called.
        if (!customMetadataDefinitionOfTypeBooleanAssignment.isPresent()) {
            return DataFetcherResult.<IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput>newResult()
                    .error(new EntityNotFoundGraphQLError(input.id())).build();
        }

        dao.deleteEntry(input.id());

        // The output has no attributes, so its builder needs nothing set and build cannot fail.
        // Any list the client selects on it is filled in by that type's own data fetcher.
        return DataFetcherResult.<IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput>newResult()
                .data(DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput.builder().build())
                .build();
    }

}
