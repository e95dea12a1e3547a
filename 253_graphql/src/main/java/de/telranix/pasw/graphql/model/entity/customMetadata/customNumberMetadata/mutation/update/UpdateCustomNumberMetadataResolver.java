/*
 * Handles the update mutation for custom number metadata. It reads the input and loads the entry
 * by id. It builds a new entry from the stored values, replacing the name only when the patch
 * supplies one. It writes that entry back through the DAO and returns it converted to the GraphQL
 * type. An unknown id produces an EntityNotFoundGraphQLError in the result instead of an
 * exception.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.CustomNumberMetadataHelper;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.ICustomNumberMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.IPersistedCustomNumberMetadata;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customNumberMetadata.PersistedCustomNumberMetadata;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

public class UpdateCustomNumberMetadataResolver implements DataFetcher<DataFetcherResult<UpdateCustomNumberMetadata.Output>> {

    private static final CustomNumberMetadataHelper HELPER = new CustomNumberMetadataHelper();

    @Override
    public DataFetcherResult<UpdateCustomNumberMetadata.Output> get(DataFetchingEnvironment env) throws Exception {
        UpdateCustomNumberMetadata.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(
                env,
                "input",
                UpdateCustomNumberMetadata.Input.class
        );

        UpdateCustomNumberMetadata.Input.Patch patch = input.patch;

        ICustomNumberMetadataDao dao = DaoHelper.getDao(ICustomNumberMetadataDao.class);
        Optional<IPersistedCustomNumberMetadata> entity = dao.readEntry(input.id);
        // Returning before any write means an unknown id changes nothing in storage.
        if (!entity.isPresent()) {
            return DataFetcherResult.<UpdateCustomNumberMetadata.Output>newResult()
                    .error(new EntityNotFoundGraphQLError(input.id))
                    .build();
        }

        IPersistedCustomNumberMetadata original = entity.get();
        // The builder starts from the original's values, so fields other than the name are carried
        // over and the update targets the same id. Example: with stored name "A", an empty patch
        // name gives "A", while a patch name of "B" gives "B".
        IPersistedCustomNumberMetadata updated =  PersistedCustomNumberMetadata.builder()
                .from(original)
                .name(input.patch.name.orElse(original.name()))
                .build();

        dao.updateEntry(updated);

        UpdateCustomNumberMetadata.Output output = new UpdateCustomNumberMetadata.Output();
        // The output is built from the updated object itself, not re-read from the DAO.
        output.customNumberMetadata = HELPER.buildFromPersisted(updated);
        return DataFetcherResult.<UpdateCustomNumberMetadata.Output>newResult()
                .data(output)
                .build();
    }
}
