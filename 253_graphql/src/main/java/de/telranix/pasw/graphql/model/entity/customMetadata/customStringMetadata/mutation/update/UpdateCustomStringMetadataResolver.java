/*
 * Runs the update mutation for custom string metadata: it loads the stored entry by id, lays the
 * patch over it, saves the result and returns it converted for GraphQL. The DAO is fetched on each
 * call, while the converting helper is one static instance shared by all calls. A missing entry
 * gives an error result rather than a thrown exception.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.CustomStringMetadataHelper;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.ICustomStringMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.IPersistedCustomStringMetadata;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customStringMetadata.PersistedCustomStringMetadata;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

public class UpdateCustomStringMetadataResolver implements DataFetcher<DataFetcherResult<UpdateCustomStringMetadata.Output>>
{
    private final static CustomStringMetadataHelper HELPER = new CustomStringMetadataHelper();

    @Override
    public DataFetcherResult<UpdateCustomStringMetadata.Output> get(final DataFetchingEnvironment env) throws Exception
    {
        final var input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpdateCustomStringMetadata.Input.class);
        final var patch = input.patch;

        final ICustomStringMetadataDao dao = DaoHelper.getDao(ICustomStringMetadataDao.class);
        final Optional<IPersistedCustomStringMetadata> optionalPEntity = dao.readEntry(input.id);
        // No data is set in this case, so the client gets only the not-found error for the given
        // id.
        if (!optionalPEntity.isPresent())
        {
            return DataFetcherResult.<UpdateCustomStringMetadata.Output>newResult().error(new EntityNotFoundGraphQLError(input.id)).build();
        }

        final var pEntity = optionalPEntity.get();

        // Copies every field of the stored entry and then replaces only the name; for example, a
        // stored name "Color" stays "Color" when the patch omits name and becomes "Colour" when
        // the patch sends it.
        final var pUpdatedEntity = PersistedCustomStringMetadata.builder()
                .from(pEntity)
                .name(input.patch.name.orElse(pEntity.name()))
                .build();

        dao.updateEntry(pUpdatedEntity);

        final var output = new UpdateCustomStringMetadata.Output();
        // Built from the entity just written, not read back from the DAO.
        output.customStringMetadata = HELPER.buildFromPersisted(pUpdatedEntity);

        return DataFetcherResult.<UpdateCustomStringMetadata.Output>newResult().data(output).build();
    }
}
