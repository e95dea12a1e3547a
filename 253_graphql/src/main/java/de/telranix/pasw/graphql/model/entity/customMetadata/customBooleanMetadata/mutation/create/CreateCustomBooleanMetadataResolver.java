/*
 * Handles the create mutation for custom boolean metadata. It reads the required input argument
 * and builds a persisted entry carrying only the given name. It stores that entry through the DAO
 * and returns the entity view of the same entry as the mutation output. Nothing checks for an
 * existing entry or a duplicate name before storing.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.CustomBooleanMetadataHelper;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.ICustomBooleanMetadataDao;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customBooleanMetadata.PersistedCustomBooleanMetadata;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

public class CreateCustomBooleanMetadataResolver
    implements
        DataFetcher<DataFetcherResult<CreateCustomBooleanMetadata.Output>>
{
    /**
     * One converter shared by every call of this resolver; it turns the persisted entry into the
     * GraphQL entity.
     */
    private static final CustomBooleanMetadataHelper HELPER = new CustomBooleanMetadataHelper();

    @Override
    public DataFetcherResult<CreateCustomBooleanMetadata.Output> get(
        final DataFetchingEnvironment env
    ) throws Exception
    {
        final var input = ArgumentHelper.getArgumentFromInputOrElseThrow(
            env,
            "input",
            CreateCustomBooleanMetadata.Input.class
        );

        final var dao = DaoHelper.getDao(ICustomBooleanMetadataDao.class);

        final var entry = PersistedCustomBooleanMetadata.builder()
            .name(input.name)
            .build();

        // The output is built from this same local entry rather than from a fresh read, so it
        // shows exactly the values the builder produced.
        dao.createEntry(entry);

        final var output = new CreateCustomBooleanMetadata.Output();
        output.customBooleanMetadata = HELPER.buildFromPersisted(entry);
        return DataFetcherResult.<
            CreateCustomBooleanMetadata.Output
            > newResult()
            .data(output)
            .build();
    }

}
