/*
 * Handles the update mutation for custom boolean metadata. It reads the input and loads the entry
 * with the given id. It copies that entry with the patched fields applied, writes the copy through
 * the DAO and returns its entity view. A missing id yields an EntityNotFoundGraphQLError result,
 * and nothing is written.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.CustomBooleanMetadataHelper;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.ICustomBooleanMetadataDao;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customBooleanMetadata.PersistedCustomBooleanMetadata;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

public class UpdateCustomBooleanMetadataResolver
    implements
        DataFetcher<DataFetcherResult<UpdateCustomBooleanMetadata.Output>>
{
    private static final CustomBooleanMetadataHelper HELPER = new CustomBooleanMetadataHelper();

    @Override
    public DataFetcherResult<UpdateCustomBooleanMetadata.Output> get(
        final DataFetchingEnvironment env
    ) throws Exception
    {
        final var input = ArgumentHelper.getArgumentFromInputOrElseThrow(
            env,
            "input",
            UpdateCustomBooleanMetadata.Input.class
        );

        final var patch = input.patch;

        final var dao = DaoHelper.getDao(ICustomBooleanMetadataDao.class);

        final var entity = dao.readEntry(input.id);
        // Checked before any write, so an unknown id leaves the store unchanged.
        if(!entity.isPresent())
            return DataFetcherResult
                .<UpdateCustomBooleanMetadata.Output> newResult()
                .error(
                    new EntityNotFoundGraphQLError(input.id)
                )
                .build();

        final var original = entity.get();
        // Starts from a copy of all stored fields, so only patched fields change. For example, a
        // stored name "old" with an empty patch name stays "old", while a patch name "new"
        // replaces it.
        final var updated = PersistedCustomBooleanMetadata.builder()
            .from(original)
            .name(input.patch.name.orElse(original.name()))
            .build();

        dao.updateEntry(updated);

        final var output = new UpdateCustomBooleanMetadata.Output();
        // Built from the local updated copy, not re-read from the DAO.
        output.customBooleanMetadata = HELPER.buildFromPersisted(updated);

        return DataFetcherResult.<
            UpdateCustomBooleanMetadata.Output
        > newResult()
            .data(output)
            .build();

    }

}
